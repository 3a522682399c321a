/*
 * Room database with nine tables, one per entity, plus the converters that put enums, id lists and
 * JSON into columns. create opens it by file name, so each name is a separate database. Room
 * implements the abstract DAO getters. The short-name methods only forward to those getters, and
 * the file and media DAOs are made in this class the first time they are asked for.
 */
package com.selvevik.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.selvevik.db.converters.ButtonsMarkupConverter;
import com.selvevik.db.converters.EnumMessageStatusToStringConverter;
import com.selvevik.db.converters.EnumMessageTypeToStringConverter;
import com.selvevik.db.converters.ListLongToStringConverter;
import com.selvevik.db.converters.ListMessageEntityToJsonConverter;
import com.selvevik.db.converters.ListStringEntityToJsonConverter;
import com.selvevik.db.converters.ListVoiceWaveToJsonConverter;
import com.selvevik.db.converters.MediaStatusConverter;
import com.selvevik.db.dao.CounterDao;
import com.selvevik.db.dao.GroupDao;
import com.selvevik.db.dao.MessageDao;
import com.selvevik.db.dao.PinMessageDao;
import com.selvevik.db.dao.UserDao;
import com.selvevik.db.dao.VoIPGroupCallDao;
import com.selvevik.db.dao.VoIPP2PCallDao;
import com.selvevik.db.dao.attachments.FileDao;
import com.selvevik.db.dao.attachments.FileDao_Impl;
import com.selvevik.db.dao.attachments.MediaDao;
import com.selvevik.db.dao.attachments.MediaDao_Impl;
import com.selvevik.db.entity.attachments.File;
import com.selvevik.db.entity.attachments.Media;
import com.selvevik.db.entity.counter.Counter;
import com.selvevik.db.entity.group.Group;
import com.selvevik.db.entity.message.Message;
import com.selvevik.db.entity.pin.PinMessage;
import com.selvevik.db.entity.user.User;
import com.selvevik.db.entity.voip.VoIPGroupCall;
import com.selvevik.db.entity.voip.VoIPP2PCall;

/**
 * The database of one signed-in account. Callers reach a DAO as getXDao(), xDao() or (Kotlin) xDao.
 * The file and media DAOs have given implementations, so they are built here rather than by Room.
 */
@Database(entities = {File.class, Media.class, Message.class, Counter.class, Group.class, User.class,
        PinMessage.class, VoIPGroupCall.class, VoIPP2PCall.class}, version = 1, exportSchema = false)
@TypeConverters({EnumMessageStatusToStringConverter.class, EnumMessageTypeToStringConverter.class,
        ListMessageEntityToJsonConverter.class, ButtonsMarkupConverter.class, ListStringEntityToJsonConverter.class,
        ListLongToStringConverter.class, ListVoiceWaveToJsonConverter.class, MediaStatusConverter.class})
public abstract class Db extends RoomDatabase {
    // Null until first asked for; the synchronized getters fill these fields.
    private FileDao fileDao;
    private MediaDao mediaDao;

    /** Opens (creating if needed) the database file [name]; queries may run on any thread. */
    public static Db create(Context context, String name) {
        // Without allowMainThreadQueries, Room throws when a blocking DAO call such as
        // getInternalId runs on the main thread.
        return Room.databaseBuilder(context, Db.class, name).allowMainThreadQueries().build();
    }

    // The schema is version 1 with no migrations. If an entity changes, Room's schema check fails
    // on open unless the version is raised and a migration is added.
    public abstract CounterDao getCounterDao();

    public abstract UserDao getUserDao();

    public abstract GroupDao getGroupDao();

    public abstract MessageDao getMessageDao();

    public abstract PinMessageDao getPinMessageDao();

    public abstract VoIPGroupCallDao getVoIPGroupCallDao();

    public abstract VoIPP2PCallDao getVoIPP2PCallDao();

    // Forwards to the getter, so both names give the same DAO.
    public CounterDao counterDao() {
        return getCounterDao();
    }

    public UserDao userDao() {
        return getUserDao();
    }

    public GroupDao groupDao() {
        return getGroupDao();
    }

    public MessageDao messageDao() {
        return getMessageDao();
    }

    public PinMessageDao pinMessageDao() {
        return getPinMessageDao();
    }

    public VoIPGroupCallDao voIPGroupCallDao() {
        return getVoIPGroupCallDao();
    }

    public VoIPP2PCallDao voIPP2PCallDao() {
        return getVoIPP2PCallDao();
    }

    // synchronized, so two threads asking at once still get one FileDao. It is bound to this Db
    // and lasts as long as it does.
    public synchronized FileDao getFileDao() {
        if (fileDao == null) fileDao = new FileDao_Impl(this);
        return fileDao;
    }

    // Same lazy, locked creation as getFileDao, for media.
    public synchronized MediaDao getMediaDao() {
        if (mediaDao == null) mediaDao = new MediaDao_Impl(this);
        return mediaDao;
    }
}
