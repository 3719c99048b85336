package com.ixleria.kooreader.kooreader;

/**
 * Stand-in for the KooReader e-book engine's text view (the engine can't be had here): it keeps
 * the reading position, a paragraph index, which in the stand-in engine is a chapter index. It
 * draws no marks, so a note's or bookmark's colour and style are not kept.
 */
public class KooView {

    private int myParagraphIndex;

    public void gotoPosition(int paragraphIndex, int elementIndex, int charIndex) {
        myParagraphIndex = paragraphIndex;
    }

    public void gotoPosition(int paragraphIndex, int start, int color, int style) {
        myParagraphIndex = paragraphIndex;
    }

    public int getParagraphIndex() {
        return myParagraphIndex;
    }
}
