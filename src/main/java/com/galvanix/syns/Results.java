/*
 * Holds one Result per task of a round, created in order from a list of task types, and fills them
 * one at a time. Each Result starts as TIME_UP with empty fields, so a task that setNext never
 * reaches counts as timed out. The counters and the score scan all results, and newIterator gives
 * a fresh pass over them for display.
 */
package com.galvanix.syns;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

public class Results {

    public enum ResultType { TIME_UP, MISS, FALSE, TRUE }

    /**
     * A non-static inner class, so each Result exists only through an enclosing Results instance.
     */
    class Result {

        private String mType;
        private ResultType mResult;
        private String mTask;
        private ArrayList<String> mWords;
        private String mRightWord;
        private String mWrongWord;
        private String mExtra;

        Result( String type ) {
            mType = type;
            mResult = ResultType.TIME_UP;
            mTask = "";
            mWords = null;
            mRightWord = "";
            mWrongWord = "";
            mExtra = "";
        }

        void set( ResultType result, String task, ArrayList<String> words, String rightWord, String wrongWord ) {
            mResult = result;
            mTask = task;
            mWords = words;
            mRightWord = rightWord;
            mWrongWord = wrongWord;
        }

        ResultType getResultType () {
            return mResult;
        }

        String getType() {
            return mType;
        }

        String getTaskWord() {
            return mTask;
        }

        ArrayList<String> getWords() {
            return mWords;
        }

        String getRightWord() {
            return mRightWord;
        }

        String getWrongWord() {
            return mWrongWord;
        }

        ResultType getResult( ) {return mResult;}
    }

    private LinkedList<Result> mResults;
    private ListIterator<Result> iterator;

    /**
     * The iterator starts before the first result. Each setNext fills the next one in the order of
     * the given types.
     */
    Results( LinkedList<String> types ) {
        mResults = new LinkedList<>();
        for( String type : types )
            mResults.add( new Result( type ));
        iterator = mResults.listIterator();
    }

    /**
     * May be called at most once per type. A further call finds no next element and throws
     * NoSuchElementException.
     */
    public void setNext( ResultType result, String task, ArrayList<String> words, String rightWord, String wrongWord ) {
        iterator.next().set( result, task, words, rightWord, wrongWord );
    }

    int getCount() {
        return mResults.size();
    }

    int getRights() {
        int result = 0;
        for( Result r : mResults)
            if( r.getResult() == ResultType.TRUE) result++;
        return result;
    }

    /**
     * Counts FALSE and MISS. Timed-out tasks count as neither right nor wrong.
     */
    int getWrongs() {
        int result = 0;
        for( Result r : mResults)
            if( r.getResult() != ResultType.TRUE && r.getResult() != ResultType.TIME_UP) result++;
        return result;
    }

    /**
     * Right answers are weighted by task type: 1 for syn, 2 for notsyn, 3 for collect, and nothing
     * for any other type. The sum is multiplied by 100, so a right syn answer plus a right collect
     * answer gives (1 + 3) * 100 = 400.
     */
    int getScore() {
        int result = 0;
        for( Result r : mResults) {
            if (r.getResult() == ResultType.TRUE)
                switch (r.getType()) {
                    case "syn":
                        result += 1;
                        break;
                    case "notsyn":
                        result += 2;
                        break;
                    case "collect":
                        result += 3;
                        break;
                }
            }
        return 100 * result;
    }

    ListIterator<Result> newIterator() {
        return mResults.listIterator();
    }
}
