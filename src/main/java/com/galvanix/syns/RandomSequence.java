/*
 * Hands out the numbers 0 to count-1 in a random order that is shuffled once in the constructor.
 * getNext walks that order and starts over at the beginning after the last element.
 */
package com.galvanix.syns;

import android.util.Log;

import java.util.Random;

public class RandomSequence {

    private Integer[] values;
    private Integer position = 0;

    public RandomSequence(int count) {
        values = new Integer[count];
        fillAndMix();
    }

    void log() {
        for (Integer i : values)
            Log.d("RND", i.toString() );
    }

    private void fillAndMix() {
        int i = 0;
        while( i < values.length ) {
            // values[i] gets i before i is incremented, so a count of 4 fills 0, 1, 2, 3.
            values[i] = i++;
        }

        Random random = new Random();
        int nextIndex = 0;
        i = 0;
        // Each position is swapped with a random position from itself to the end, so every order
        // is equally likely.
        while( i < values.length ) {
            nextIndex = i + random.nextInt(values.length - i);
            int temp = values[i];
            values[i] = values[nextIndex];
            values[nextIndex] = temp;
            i++;
        }
    }

    public Integer getNext() {
        Integer result = values[position];
        // With a count of 3, position runs 0, 1, 2, 0. The same shuffled order repeats rather than
        // being shuffled again.
        position = (position + 1) % values.length;
        return result;
    }
}
