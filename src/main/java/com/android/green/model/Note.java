package com.android.green.model;

/**
 * Entity of BOOK_NOTE: a note that user uid wrote on a chapter. The accessors keep the
 * entity's own names; the columns are chapter = NOTE_ID, time = BOOK_CATALOG_ID (the Book2 row),
 * updatedAt = NOTE_CATALOG_ID (the NoteCatalog row), quote = UID, startOffset = CHAPTER_INDEX,
 * endOffset = PARAGRAPH_INDEX, color = ELEMENT_INDEX, style = CHAR_INDEX, index = END_CHAPTER_INDEX,
 * length = END_ELEMENT_INDEX, level = END_CHAR_INDEX, content = TEXT (the marked text),
 * note = NOTE (the user's words).
 */
public class Note {

    private Long id;
    private String chapter;
    private long time;
    private long updatedAt;
    private String quote;
    private int startOffset;
    private int endOffset;
    private int color;
    private int style;
    private int index;
    private int length;
    private int level;
    private String content;
    private String note;

    public Note(Long id, String chapter, long time, long updatedAt, String quote, int startOffset,
                int endOffset, int color, int style, int index, int length, int level, String content,
                String note) {
        this.id = id;
        this.chapter = chapter;
        this.time = time;
        this.updatedAt = updatedAt;
        this.quote = quote;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.color = color;
        this.style = style;
        this.index = index;
        this.length = length;
        this.level = level;
        this.content = content;
        this.note = note;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
        return note;
    }
}
