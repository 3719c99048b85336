/*
 * Holds the DAO that DaoManager.init assigns to each manager subclass.
 */
package com.android.green.manager;

import org.greenrobot.greendao.AbstractDao;

public class BaseManager<T extends AbstractDao> {

    protected T dao;

    public void setDao(T dao) {
        this.dao = dao;
    }
}
