/*
 * Checks the word data and the index shuffler. Every dictionary word must fit the collect answer
 * row and yield four distinct synonyms and four distinct other words, with no overlap and without
 * the word itself. RandomSequence must give each index once and then replay the same order.
 */
package com.galvanix.syns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void everyDictWordMakesEachKindOfTask() {
        // Opening the menu runs G.init, so the word database is set up before it is read.
        Play.menu();
        WordsDatabase words = G.getInstance().getWords();
        int count = words.getNumWords();
        assertTrue(count >= 9);
        for (int n = 0; n < count; n++) {
            int id = words.getWordIdInDict(n);
            String word = words.getWordName(id);
            // A dict word is also a collect answer, and the answer row holds about 8 letters.
            assertTrue(word.length() >= 2 && word.length() <= 8);
            // Sets drop duplicates, so a size of 4 proves that the four words are distinct.
            Set<String> syns = new HashSet<>(Arrays.asList(words.get4RandomSyns(id)));
            Set<String> others = new HashSet<>(Arrays.asList(words.get4RandomNotsyns(id)));
            assertEquals(4, syns.size());
            assertEquals(4, others.size());
            assertFalse(others.contains(word));
            // After retainAll, others holds only the words found in both lists, and there must be
            // none.
            others.retainAll(syns);
            assertTrue(others.isEmpty());
        }
    }

    @Test
    public void randomSequenceGivesEachIndexOnceThenRepeats() {
        RandomSequence sequence = new RandomSequence(9);
        Integer[] first = new Integer[9];
        for (int i = 0; i < 9; i++)
            first[i] = sequence.getNext();
        assertEquals(9, new HashSet<>(Arrays.asList(first)).size());
        // The second pass must replay the first order exactly rather than shuffle again.
        for (int i = 0; i < 9; i++)
            assertEquals(first[i], sequence.getNext());
    }
}
