/*
 * Holds one BOOK_NOTE row as a plain bean: a text range inside a chapter, the user who wrote it,
 * the quoted text and the user's note. Book2.findNotes keeps only the notes whose getUid equals
 * the uid it is given. getComment exposes the note field a second time under another name.
 */
package com.android.green.model;

/**
 * Entity of BOOK_NOTE: a note that user uid wrote on a chapter. bookCatalogId is the Book2 row and
 * noteCatalogId the NoteCatalog row; text is the marked text and note the user's words.
 */
public class Note {

    private Long id;
    private String noteId;
    /**
     * Both links are primitive longs, so neither can be null.
     */
    private long bookCatalogId;
    private long noteCatalogId;
    private String uid;
    /**
     * The start of the range is given by chapter, paragraph, element and char indices.
     */
    private int chapterIndex;
    private int paragraphIndex;
    private int elementIndex;
    private int charIndex;
    /**
     * The end of the range stores chapter, element and char indices only, with no paragraph index.
     */
    private int endChapterIndex;
    private int endElementIndex;
    private int endCharIndex;
    private String text;
    private String note;

    /**
     * Fourteen parameters, eight of them consecutive ints; any swap among those still compiles, so
     * callers must keep this order.
     */
    public Note(Long id, String noteId, long bookCatalogId, long noteCatalogId, String uid,
                int chapterIndex, int paragraphIndex, int elementIndex, int charIndex, int endChapterIndex,
                int endElementIndex, int endCharIndex, String text, String note) {
        this.id = id;
        this.noteId = noteId;
        this.bookCatalogId = bookCatalogId;
        this.noteCatalogId = noteCatalogId;
        this.uid = uid;
        this.chapterIndex = chapterIndex;
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
        this.endChapterIndex = endChapterIndex;
        this.endElementIndex = endElementIndex;
        this.endCharIndex = endCharIndex;
        this.text = text;
        this.note = note;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public long getBookCatalogId() {
        return bookCatalogId;
    }

    public void setBookCatalogId(long bookCatalogId) {
        this.bookCatalogId = bookCatalogId;
    }

    public long getNoteCatalogId() {
        return noteCatalogId;
    }

    public void setNoteCatalogId(long noteCatalogId) {
        this.noteCatalogId = noteCatalogId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public void setCharIndex(int charIndex) {
        this.charIndex = charIndex;
    }

    public int getEndChapterIndex() {
        return endChapterIndex;
    }

    public void setEndChapterIndex(int endChapterIndex) {
        this.endChapterIndex = endChapterIndex;
    }

    public int getEndElementIndex() {
        return endElementIndex;
    }

    public void setEndElementIndex(int endElementIndex) {
        this.endElementIndex = endElementIndex;
    }

    public int getEndCharIndex() {
        return endCharIndex;
    }

    public void setEndCharIndex(int endCharIndex) {
        this.endCharIndex = endCharIndex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The user's words on the quoted text, as a shared note calls them: the same value as getNote.
     */
    public String getComment() {
        // Reads the same field as getNote, so setNote changes both and there is no separate
        // comment value.
        return note;
    }
}
