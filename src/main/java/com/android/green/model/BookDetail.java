package com.android.green.model;

/**
 * Entity of DOWN_TASK_MODEL: one download task. The accessors keep the entity's own names; the
 * columns are title = PRODUCT_ID, author = TYPE, publisher = IMG, isbn = TITLE, cover = SUB_TITLE,
 * summary = DESC, rating = DOWN_ID, genre = URL, language = PATH, year = STATUS, series = AUTHOR,
 * edition = PRICE, translator = CHAPTER_ID, illustrator = CHAPTER_TYPE, price = CHAPTER_TITLE,
 * link = ICON, source = TIMES, remarks = SIZE, tag = PLAY_BLUES, extra = DATES, synced = IS_PLAY.
 */
public class BookDetail {

    private Long id;
    private String title;
    private String author;
    private String publisher;
    private String isbn;
    private String cover;
    private String summary;
    private int rating;
    private String genre;
    private String language;
    private int year;
    private String series;
    private String edition;
    private String translator;
    private String illustrator;
    private String price;
    private String link;
    private String source;
    private String remarks;
    private String tag;
    private String extra;
    private boolean synced;

    public BookDetail(Long id, String title, String author, String publisher, String isbn, String cover,
                      String summary, int rating, String genre, String language, int year, String series,
                      String edition, String translator, String illustrator, String price, String link,
                      String source, String remarks, String tag, String extra, boolean synced) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.publisher = publisher;
        this.isbn = isbn;
        this.cover = cover;
        this.summary = summary;
        this.rating = rating;
        this.genre = genre;
        this.language = language;
        this.year = year;
        this.series = series;
        this.edition = edition;
        this.translator = translator;
        this.illustrator = illustrator;
        this.price = price;
        this.link = link;
        this.source = source;
        this.remarks = remarks;
        this.tag = tag;
        this.extra = extra;
        this.synced = synced;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getTranslator() {
        return translator;
    }

    public void setTranslator(String translator) {
        this.translator = translator;
    }

    public String getIllustrator() {
        return illustrator;
    }

    public void setIllustrator(String illustrator) {
        this.illustrator = illustrator;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
