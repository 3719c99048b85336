package com.ixleria.kooreader.bookmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the KooReader e-book engine's table of contents (the engine can't be had here): a
 * tree whose entries name a chapter of a book and where it starts. The stand-in engine counts one
 * paragraph per chapter, so an entry's paragraph index is its chapter's index.
 */
public class TOCTree {

    public static class Reference {
        public final int ParagraphIndex;

        Reference(int paragraphIndex) {
            ParagraphIndex = paragraphIndex;
        }
    }

    private final String myBookId;
    private final String myText;
    private final Reference myReference;
    private final List<TOCTree> mySubtrees = new ArrayList<>();

    /**
     * The root of a book's tree, which names no chapter itself.
     */
    public TOCTree() {
        myBookId = null;
        myText = null;
        myReference = null;
    }

    public TOCTree(TOCTree parent, String bookId, String text, int paragraphIndex) {
        myBookId = bookId;
        myText = text;
        myReference = new Reference(paragraphIndex);
        parent.mySubtrees.add(this);
    }

    public String getBookId() {
        return myBookId;
    }

    public String getText() {
        return myText;
    }

    public Reference getReference() {
        return myReference;
    }

    public List<TOCTree> subtrees() {
        return mySubtrees;
    }
}
