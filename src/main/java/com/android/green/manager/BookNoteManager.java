/*
 * Stores and finds notes through the note DAO that DaoManager.init assigns. save inserts or
 * replaces a row with the same key. update and delete skip null. findByBookId matches on the
 * bookCatalogId column.
 */
package com.android.green.manager;

import com.android.green.dao.BookNoteDao;
import com.android.green.model.Note;


public class BookNoteManager extends BaseManager<BookNoteDao> {

    private static volatile BookNoteManager instance;

    private BookNoteManager() {
    }

    public static BookNoteManager getInstance() {
        if (instance == null) {
            synchronized (BookNoteManager.class) {
                if (instance == null) {
                    instance = new BookNoteManager();
                }
            }
        }
        return instance;
    }

    public void save(Note data) {
        if (data != null) {
            // insertOrReplace overwrites an existing row with the same primary key instead of
            // failing.
            dao.insertOrReplace(data);
        }
    }

    public Note findByBookId(String bookId) {
        // The parameter is compared with bookCatalogId. unique returns null when nothing matches
        // and throws when more than one note matches.
        return dao.queryBuilder().where(BookNoteDao.Properties.bookCatalogId.eq(bookId)).unique();
    }

    public Note getById(long mid) {
        return dao.load(mid);
    }

    public void update(Note data) {
        if (data != null) {
            dao.update(data);
        }
    }

    public void delete(Note data) {
        if (data != null) {
            dao.delete(data);
        }
    }
}
