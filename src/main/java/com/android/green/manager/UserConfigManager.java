/*
 * Stores typed settings as rows looked up by their name, working as a key-value store on the
 * settings DAO. Each put method finds the row for the key and either sets one value and updates
 * it, or builds a new Settings2 and inserts it. Empty or null keys are ignored. Each get method
 * returns the stored value when the row exists and the caller's default otherwise. A put of one
 * type on an existing key calls only that type's setter on the row.
 */
package com.android.green.manager;

import android.text.TextUtils;

import com.android.green.dao.UserConfigDao;
import com.android.green.model.Settings2;


public class UserConfigManager extends BaseManager<UserConfigDao> {

    private static volatile UserConfigManager instance;

    private UserConfigManager() {
    }

    public static UserConfigManager getInstance() {
        if (instance == null) {
            synchronized (UserConfigManager.class) {
                if (instance == null) {
                    instance = new UserConfigManager();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        // TextUtils.isEmpty treats null and "" alike, so neither kind of key is stored.
        if (!TextUtils.isEmpty(key)) {
            Settings2 data = findByKey(key);
            if (data != null) {
                data.setStringValue(value);
                dao.update(data);
            } else {
                data = new Settings2(key, value);
                // Reached only when no row has this name, so the insert creates the key's row.
                dao.insertOrReplace(data);
            }
        }
    }

    public void putBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            Settings2 data = findByKey(key);
            if (data != null) {
                data.setBooleanValue(value);
                dao.update(data);
            } else {
                data = new Settings2(key, value);
                dao.insertOrReplace(data);
            }
        }
    }

    public void putInt(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            Settings2 data = findByKey(key);
            if (data != null) {
                data.setIntValue(value);
                dao.update(data);
            } else {
                data = new Settings2(key, value);
                dao.insertOrReplace(data);
            }
        }
    }

    private Settings2 findByKey(String key) {
        // Matches the name column. build().unique() returns null when the key is absent and throws
        // if two rows share the name.
        return dao.queryBuilder().where(UserConfigDao.Properties.name.eq(key)).build().unique();
    }

    public String getString(String key) {
        // With no row the result is null.
        return getString(key, null);
    }

    public String getString(String key, String defaultKey) {
        Settings2 data = findByKey(key);
        if (data != null) {
            return data.getStringValue();
        }
        // A row that exists but holds a null string returns null, not defaultKey.
        return defaultKey;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultKey) {
        Settings2 data = findByKey(key);
        if (data != null) {
            // Reads isEnabled from the found row. The default is used only when no row exists.
            return data.isEnabled();
        }
        return defaultKey;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultKey) {
        Settings2 data = findByKey(key);
        if (data != null) {
            // A row stored only by putString still returns its int value here, not defaultKey.
            return data.getIntValue();
        }
        return defaultKey;
    }

    /**
     * True for any row with the name, whichever put method created it.
     */
    public boolean contains(String key) {
        Settings2 data = findByKey(key);
        if (data != null) {
            return true;
        }
        return false;
    }
}
