/*
 * Implements the file attachment DAO on top of a RoomDatabase for the `attachments_file` table.
 * Writes go through one INSERT OR REPLACE adapter, and deletes go through one adapter keyed by
 * internalId; the update methods reuse the insert adapter, so they upsert. Reads run
 * caller-supplied SQL and map each row to a File by column name, so columns the query leaves out
 * fall back to 0 or null. The superclass's multi-step operations are wrapped in one transaction
 * each. getFileWithMessageSingle loads a file row and then batch-loads its related Message rows
 * from `messages`, keyed by internalMessageId, inside the same transaction.
 */
package com.selvevik.db.dao.attachments;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvevik.db.converters.ButtonsMarkupConverter;
import com.selvevik.db.converters.EnumMessageStatusToStringConverter;
import com.selvevik.db.converters.EnumMessageTypeToStringConverter;
import com.selvevik.db.converters.ListLongToStringConverter;
import com.selvevik.db.converters.ListMessageEntityToJsonConverter;
import com.selvevik.db.converters.ListStringEntityToJsonConverter;
import com.selvevik.db.converters.ListVoiceWaveToJsonConverter;
import com.selvevik.db.entity.attachments.File;
import com.selvevik.db.entity.attachments.FileId;
import com.selvevik.db.entity.attachments.FileWithMessage;
import com.selvevik.db.entity.attachments.FilesUpdateQuery;
import com.selvevik.db.entity.message.ButtonsMarkup;
import com.selvevik.db.entity.message.Message;
import com.selvevik.db.entity.message.MessageForward;
import com.selvevik.db.entity.message.MessageId;
import com.selvevik.db.entity.message.entities.MessageEntity;
import com.selvevik.db.entity.message.media.MessageMedia;
import com.selvevik.db.entity.message.media.MessageMediaAudio;
import com.selvevik.db.entity.message.media.MessageMediaContact;
import com.selvevik.db.entity.message.media.MessageMediaLocation;
import com.selvevik.db.entity.message.media.MessageMediaSticker;
import com.selvevik.db.entity.message.media.MessageMediaVoice;
import com.selvevik.db.entity.message.media.MessageMediaVoiceWaveForm;
import com.selvevik.db.entity.message.system.MessageSystem;
import com.selvevik.db.entity.message.system.MessageSystemAdd;
import com.selvevik.db.entity.message.system.MessageSystemCall;
import com.selvevik.db.entity.message.system.MessageSystemCallStart;
import com.selvevik.db.entity.message.system.MessageSystemCreate;
import com.selvevik.db.entity.message.system.MessageSystemJoin;
import com.selvevik.db.entity.message.system.MessageSystemLeave;
import com.selvevik.db.entity.message.system.MessageSystemPin;
import com.selvevik.db.entity.message.system.MessageSystemRemove;
import com.selvevik.db.entity.message.system.MessageSystemRename;
import com.selvevik.db.entity.message.system.MessageSystemUnpin;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and two statement adapters, both built once in the constructor and shared
 * by every method below. Blocking methods run on the calling thread, while the Single variants
 * defer their work until a subscriber arrives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDao_Impl extends FileDao {
  // Database handle used for every transaction, adapter and raw query in this class; nothing here
  // opens a second connection or database.
  private final RoomDatabase __db;

  // These seven converters are used only by the message relationship fetch, to rebuild Message
  // fields from their stored string columns; writing a File row uses none of them.
  private final EnumMessageStatusToStringConverter __enumMessageStatusToStringConverter = new EnumMessageStatusToStringConverter();

  private final EnumMessageTypeToStringConverter __enumMessageTypeToStringConverter = new EnumMessageTypeToStringConverter();

  // Parses the stored `entities` column text into a list of MessageEntity when a related message
  // is loaded.
  private final ListMessageEntityToJsonConverter __listMessageEntityToJsonConverter = new ListMessageEntityToJsonConverter();

  private final ButtonsMarkupConverter __buttonsMarkupConverter = new ButtonsMarkupConverter();

  // Parses `system_argString` into a list of strings for the system part of a loaded message.
  private final ListStringEntityToJsonConverter __listStringEntityToJsonConverter = new ListStringEntityToJsonConverter();

  // Turns the stored `system_participantAdd_users` and `system_participantRemove_users` strings
  // back into lists of Long.
  private final ListLongToStringConverter __listLongToStringConverter = new ListLongToStringConverter();

  // Parses `media_voice_waveform` into MessageMediaVoiceWaveForm items for a voice message.
  private final ListVoiceWaveToJsonConverter __listVoiceWaveToJsonConverter = new ListVoiceWaveToJsonConverter();

  // Shared by both insert and update families, so every write of a File here is an INSERT OR
  // REPLACE and returns a row id rather than a changed-row count.
  private final EntityInsertionAdapter<File> __insertionAdapterOfFile;

  // Deletes match on internalId alone; every other field of the File passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<File> __deletionAdapterOfFile;

  // Both adapters are bound to the database passed in, so this DAO must be built with the database
  // that owns the `attachments_file` table.
  public FileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFile = new EntityInsertionAdapter<File>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row clashing on a unique or primary key is replaced instead of
        // failing the statement. nullif(?, 0) stores NULL instead of 0 for internalId, so a File
        // whose internalId is 0 is written with NULL in that column.
        return "INSERT OR REPLACE INTO `attachments_file` (`internalMessageId`,`name`,`sizeInBytes`,`creationDateInMillis`,`mimeType`,`url`,`internalId`,`chatId`,`messageId`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, File value) {
        // Bind indexes follow the column list in createQuery: 1 internalMessageId, 2 name, 3
        // sizeInBytes, 4 creationDateInMillis, 5 mimeType, 6 url, 7 internalId, 8 chatId, 9
        // messageId. Reordering either side without the other would write values into the wrong
        // columns.
        stmt.bindLong(1, value.getInternalMessageId());
        // Null strings are bound with bindNull because the Android statement API rejects a null
        // passed to bindString; name, mimeType and url all follow this pattern.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getSizeInBytes());
        stmt.bindLong(4, value.getCreationDateInMillis());
        if (value.getMimeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimeType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        // internalId is bound as a plain long even when it is 0; the nullif in the SQL, not this
        // code, turns 0 into NULL.
        stmt.bindLong(7, value.getInternalId());
        // The FileId object is flattened into the chatId and messageId columns. When it is null,
        // both are written as NULL, and the cursor converter reads two NULLs back as a null
        // FileId, so the round trip keeps it null.
        final FileId _id = value.getId();
        if (_id != null) {
          stmt.bindLong(8, _id.getChatId());
          stmt.bindLong(9, _id.getMessageId());
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
      }
    };
    this.__deletionAdapterOfFile = new EntityDeletionOrUpdateAdapter<File>(__db) {
      @Override
      public String createQuery() {
        // Only rows whose internalId equals the bound value are removed; a File with an internalId
        // that matches no row deletes nothing and raises no error.
        return "DELETE FROM `attachments_file` WHERE `internalId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, File value) {
        // The single parameter is the File's internalId, read through its getter at delete time.
        stmt.bindLong(1, value.getInternalId());
      }
    };
  }

  // Writes one File in its own transaction and returns the row id from insertAndReturnId. If the
  // adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally block
  // rolls the write back.
  @Override
  public long insertEntities(File entity) {
    // Fails fast when the thread is already inside a suspending transaction, where opening a
    // blocking transaction here would not be allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFile.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Builds the same single-row write as a Single: nothing touches the database until subscription,
  // and the work runs on whichever scheduler subscribes. This path has no
  // assertNotSuspendingTransaction check.
  @Override
  public Single<Long> insertEntitiesSingle(File entity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfFile.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // The whole list is written inside one transaction, so one failing row undoes every earlier row
  // in the call. The returned ids are in the same order as the items; an empty list commits an
  // empty transaction and returns an empty list.
  @Override
  public List<Long> insertEntities(List<? extends File> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfFile.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred version of the list insert; the items list is read only when a subscriber arrives, so
  // changes made to it before then are what get written.
  @Override
  public Single<List<Long>> insertEntitiesSingle(List<? extends File> items) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfFile.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Despite the name, this runs the insertion adapter: a File with no matching row is inserted
  // rather than skipped, and the result is the row id, not the number of rows changed.
  @Override
  public long updateEntities(File entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFile.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred single-row upsert, with the same INSERT OR REPLACE behaviour and transaction handling
  // as updateEntities(File).
  @Override
  public Single<Long> updateEntitiesSingle(File entity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfFile.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // List upsert in one transaction, returning one row id per item in input order; any failure
  // rolls back the whole batch.
  @Override
  public List<Long> updateEntities(List<? extends File> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfFile.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred list upsert; the transaction begins and ends inside the callable, once per
  // subscription, so subscribing twice writes twice.
  @Override
  public Single<List<Long>> updateEntitiesSingle(List<? extends File> items) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfFile.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // handle runs the DELETE by internalId and returns a count, which this method discards, so
  // callers cannot tell whether a row was actually removed.
  @Override
  public void deleteEntities(File items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFile.handle(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every item is deleted inside one transaction; if any delete throws, none of them take effect.
  @Override
  public void deleteEntities(List<? extends File> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFile.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the superclass implementation in a transaction, so all statements it issues commit
  // together or not at all, and returns its list unchanged. Unlike the adapter methods, this one
  // does not call assertNotSuspendingTransaction.
  @Override
  public List<File> deleteByChatId(final long id) {
    __db.beginTransaction();
    try {
      List<File> _result = super.deleteByChatId(id);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass logic for inserting files keyed by internalMessageId inside a single
  // transaction, so a partial failure leaves none of its writes behind.
  @Override
  public void insertFilesBaseOnInternalMessageId(final List<File> files) {
    __db.beginTransaction();
    try {
      super.insertFilesBaseOnInternalMessageId(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the superclass update inside a transaction and returns the File list that the
  // superclass produces.
  @Override
  public List<File> updateFiles(final FilesUpdateQuery filesStatuses) {
    __db.beginTransaction();
    try {
      List<File> _result = super.updateFiles(filesStatuses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs an arbitrary read query without a transaction and maps every row through the name-based
  // converter. An empty result gives an empty list, never null; the list is presized from the
  // cursor's row count.
  @Override
  public List<File> getAllEntities(SupportSQLiteQuery _internalQuery) {
    __db.assertNotSuspendingTransaction();
    // The false flag asks DBUtil not to copy the cursor into memory first, and the null means no
    // cancellation signal, so the query can't be cancelled midway.
    final Cursor cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final List<File> _result = new ArrayList<File>(cursor.getCount());
      while (cursor.moveToNext()) {
        final File _item;
        // The converter looks up column indexes again for every row, so a query that selects only
        // some columns still works and the missing fields take 0 or null.
        _item = __entityCursorConverter_comSelvevikDbEntityAttachmentsFile(cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  // Deferred version of getAllEntities built with RxRoom.createSingle; an empty result is emitted
  // as an empty list, not as an error.
  @Override
  public Single<List<File>> getAllEntitiesSingle(final SupportSQLiteQuery _internalQuery) {
    return RxRoom.createSingle(new Callable<List<File>>() {
      @Override
      public List<File> call() throws Exception {
        final Cursor cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<File> _result = new ArrayList<File>(cursor.getCount());
          while (cursor.moveToNext()) {
            final File _item;
            _item = __entityCursorConverter_comSelvevikDbEntityAttachmentsFile(cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          cursor.close();
        }
      }
    });
  }

  // Only the first row is mapped and any further rows are ignored. With no rows the method returns
  // null, so callers must check for null.
  @Override
  public File getEntity(SupportSQLiteQuery _internalQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final File _result;
      if(cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSelvevikDbEntityAttachmentsFile(cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
    }
  }

  // A Single cannot emit null, so when the cursor is empty this throws EmptyResultSetException
  // with the query's SQL in the message, and the subscriber receives it as an error.
  @Override
  public Single<File> getEntitySingle(final SupportSQLiteQuery _internalQuery) {
    return RxRoom.createSingle(new Callable<File>() {
      @Override
      public File call() throws Exception {
        final Cursor cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final File _result;
          if(cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSelvevikDbEntityAttachmentsFile(cursor);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _internalQuery.getSql());
          }
          return _result;
        } finally {
          cursor.close();
        }
      }
    });
  }

  // Runs the caller's query inside a transaction and reads the first column of the first row as an
  // int. The result is true only when that value is nonzero: no rows gives false, a first value of
  // 0 gives false, and a first value of 3 gives true.
  @Override
  public boolean deleteEntity(SupportSQLiteQuery _internalQuery) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor cursor = DBUtil.query(__db, _internalQuery, false, null);
      try {
        final boolean _result;
        // The short-circuit keeps getInt from running on an empty cursor, where there is no
        // current row to read.
        if(cursor.moveToFirst() && cursor.getInt(0) != 0) {
          _result = true;
        } else {
          _result = false;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one File paired with its related Message. Reading the file rows and then the messages
  // inside one transaction keeps the pair consistent with each other.
  @Override
  protected Single<FileWithMessage> getFileWithMessageSingle(SimpleSQLiteQuery _internalQuery) {
    return RxRoom.createSingle(new Callable<FileWithMessage>() {
      @Override
      public FileWithMessage call() throws Exception {
        __db.beginTransaction();
        try {
          // Here the true flag lets DBUtil copy the cursor into memory, because the cursor is read
          // twice: once to collect keys and once to build the result.
          final Cursor cursor = DBUtil.query(__db, _internalQuery, true, null);
          try {
            // CursorUtil.getColumnIndex returns -1 for a column the query did not select; each -1
            // below makes its field fall back to 0 or null instead of reading.
            final int _cursorIndexOfInternalMessageId = CursorUtil.getColumnIndex(cursor, "internalMessageId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
            final int _cursorIndexOfSizeInBytes = CursorUtil.getColumnIndex(cursor, "sizeInBytes");
            final int _cursorIndexOfCreationDateInMillis = CursorUtil.getColumnIndex(cursor, "creationDateInMillis");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndex(cursor, "mimeType");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
            final int _cursorIndexOfInternalId = CursorUtil.getColumnIndex(cursor, "internalId");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(cursor, "chatId");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(cursor, "messageId");
            // Keyed by internalMessageId with null values as placeholders; the relationship fetch
            // later replaces each null with the matching Message.
            final androidx.collection.LongSparseArray<Message> _collectionMessages = new androidx.collection.LongSparseArray<Message>();
            // Keys are collected from every row, although only the first row becomes the result.
            // Duplicate internalMessageId values collapse into one key, because a sparse-array put
            // with an existing key only overwrites it.
            while(cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = cursor.getLong(_cursorIndexOfInternalMessageId);
              _collectionMessages.put(_tmpKey, null);
            }
            // Rewinds the cursor after the key pass, so the result step starts again from the
            // first row.
            cursor.moveToPosition(-1);
            // This must run before the result is built, because the Message for each key is taken
            // from this map.
            __fetchRelationshipmessagesAscomSelvevikDbEntityMessageMessage(_collectionMessages);
            final FileWithMessage _result;
            if(cursor.moveToFirst()) {
              final File _tmpFile;
              // The File is null only when every one of its nine columns is either absent or NULL,
              // for example when an outer join found no file row. A single non-null column is
              // enough to build a File, with the other fields defaulted.
              if (!((_cursorIndexOfInternalMessageId == -1 || cursor.isNull(_cursorIndexOfInternalMessageId))&&(_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName))&&(_cursorIndexOfSizeInBytes == -1 || cursor.isNull(_cursorIndexOfSizeInBytes))&&(_cursorIndexOfCreationDateInMillis == -1 || cursor.isNull(_cursorIndexOfCreationDateInMillis))&&(_cursorIndexOfMimeType == -1 || cursor.isNull(_cursorIndexOfMimeType))&&(_cursorIndexOfUrl == -1 || cursor.isNull(_cursorIndexOfUrl))&&(_cursorIndexOfInternalId == -1 || cursor.isNull(_cursorIndexOfInternalId))&&(_cursorIndexOfChatId == -1 || cursor.isNull(_cursorIndexOfChatId))&&(_cursorIndexOfMessageId == -1 || cursor.isNull(_cursorIndexOfMessageId)))) {
                final long _tmpInternalMessageId;
                if (_cursorIndexOfInternalMessageId == -1) {
                  _tmpInternalMessageId = 0;
                } else {
                  _tmpInternalMessageId = cursor.getLong(_cursorIndexOfInternalMessageId);
                }
                final String _tmpName;
                if (_cursorIndexOfName == -1) {
                  _tmpName = null;
                } else {
                  _tmpName = cursor.getString(_cursorIndexOfName);
                }
                final long _tmpSizeInBytes;
                if (_cursorIndexOfSizeInBytes == -1) {
                  _tmpSizeInBytes = 0;
                } else {
                  _tmpSizeInBytes = cursor.getLong(_cursorIndexOfSizeInBytes);
                }
                final long _tmpCreationDateInMillis;
                if (_cursorIndexOfCreationDateInMillis == -1) {
                  _tmpCreationDateInMillis = 0;
                } else {
                  _tmpCreationDateInMillis = cursor.getLong(_cursorIndexOfCreationDateInMillis);
                }
                final String _tmpMimeType;
                if (_cursorIndexOfMimeType == -1) {
                  _tmpMimeType = null;
                } else {
                  _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
                }
                final String _tmpUrl;
                if (_cursorIndexOfUrl == -1) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                }
                final long _tmpInternalId;
                if (_cursorIndexOfInternalId == -1) {
                  _tmpInternalId = 0;
                } else {
                  _tmpInternalId = cursor.getLong(_cursorIndexOfInternalId);
                }
                final FileId _tmpId;
                // FileId is null only when both chatId and messageId are absent or NULL. If just
                // one is present, the other becomes 0 inside the FileId.
                if (!((_cursorIndexOfChatId == -1 || cursor.isNull(_cursorIndexOfChatId))&&(_cursorIndexOfMessageId == -1 || cursor.isNull(_cursorIndexOfMessageId)))) {
                  final long _tmpChatId;
                  if (_cursorIndexOfChatId == -1) {
                    _tmpChatId = 0;
                  } else {
                    _tmpChatId = cursor.getLong(_cursorIndexOfChatId);
                  }
                  final long _tmpMessageId;
                  if (_cursorIndexOfMessageId == -1) {
                    _tmpMessageId = 0;
                  } else {
                    _tmpMessageId = cursor.getLong(_cursorIndexOfMessageId);
                  }
                  _tmpId = new FileId(_tmpChatId,_tmpMessageId);
                } else {
                  _tmpId = null;
                }
                _tmpFile = new File(_tmpId,_tmpInternalMessageId,_tmpName,_tmpSizeInBytes,_tmpCreationDateInMillis,_tmpMimeType,_tmpUrl,_tmpInternalId);
              } else {
                _tmpFile = null;
              }
              final Message _tmpMessage;
              final long _tmpKey_1;
              // The Message is looked up by this row's internalMessageId. If no `messages` row had
              // that internalId, the map value is still the null placeholder and the result
              // carries a null Message.
              _tmpKey_1 = cursor.getLong(_cursorIndexOfInternalMessageId);
              _tmpMessage = _collectionMessages.get(_tmpKey_1);
              _result = new FileWithMessage(_tmpFile,_tmpMessage);
            } else {
              _result = null;
            }
            // An empty cursor ends the callable with EmptyResultSetException; the transaction is
            // then ended without being marked successful.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _internalQuery.getSql());
            }
            // Marked successful only after the result is fully built, so the transaction ends with
            // commit rather than rollback on this path.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Maps the current cursor row to a File by column name, without moving the cursor. The column
  // indexes are looked up again on every call, so each row pays that cost.
  private File __entityCursorConverter_comSelvevikDbEntityAttachmentsFile(Cursor cursor) {
    final int _cursorIndexOfInternalMessageId = cursor.getColumnIndex("internalMessageId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfSizeInBytes = cursor.getColumnIndex("sizeInBytes");
    final int _cursorIndexOfCreationDateInMillis = cursor.getColumnIndex("creationDateInMillis");
    final int _cursorIndexOfMimeType = cursor.getColumnIndex("mimeType");
    final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
    final int _cursorIndexOfInternalId = cursor.getColumnIndex("internalId");
    final int _cursorIndexOfChatId = cursor.getColumnIndex("chatId");
    final int _cursorIndexOfMessageId = cursor.getColumnIndex("messageId");
    final long _tmpInternalMessageId;
    if (_cursorIndexOfInternalMessageId == -1) {
      _tmpInternalMessageId = 0;
    } else {
      // For a column that is present, the value is read straight from the cursor; only absent
      // columns take the 0 default above.
      _tmpInternalMessageId = cursor.getLong(_cursorIndexOfInternalMessageId);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final long _tmpSizeInBytes;
    if (_cursorIndexOfSizeInBytes == -1) {
      _tmpSizeInBytes = 0;
    } else {
      _tmpSizeInBytes = cursor.getLong(_cursorIndexOfSizeInBytes);
    }
    final long _tmpCreationDateInMillis;
    if (_cursorIndexOfCreationDateInMillis == -1) {
      _tmpCreationDateInMillis = 0;
    } else {
      _tmpCreationDateInMillis = cursor.getLong(_cursorIndexOfCreationDateInMillis);
    }
    final String _tmpMimeType;
    if (_cursorIndexOfMimeType == -1) {
      _tmpMimeType = null;
    } else {
      _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
    }
    final String _tmpUrl;
    if (_cursorIndexOfUrl == -1) {
      _tmpUrl = null;
    } else {
      _tmpUrl = cursor.getString(_cursorIndexOfUrl);
    }
    final long _tmpInternalId;
    if (_cursorIndexOfInternalId == -1) {
      _tmpInternalId = 0;
    } else {
      _tmpInternalId = cursor.getLong(_cursorIndexOfInternalId);
    }
    final FileId _tmpId;
    // The same rule as the FileId step in getFileWithMessageSingle, with the branches swapped:
    // null when both id columns are absent or NULL, otherwise a FileId built with 0 for a missing
    // side.
    if ((_cursorIndexOfChatId == -1 || cursor.isNull(_cursorIndexOfChatId))&&(_cursorIndexOfMessageId == -1 || cursor.isNull(_cursorIndexOfMessageId))) {
      _tmpId = null;
    } else {
      final long _tmpChatId;
      if (_cursorIndexOfChatId == -1) {
        _tmpChatId = 0;
      } else {
        _tmpChatId = cursor.getLong(_cursorIndexOfChatId);
      }
      final long _tmpMessageId;
      if (_cursorIndexOfMessageId == -1) {
        _tmpMessageId = 0;
      } else {
        _tmpMessageId = cursor.getLong(_cursorIndexOfMessageId);
      }
      _tmpId = new FileId(_tmpChatId,_tmpMessageId);
    }
    // Constructor order is id, internalMessageId, name, sizeInBytes, creationDateInMillis,
    // mimeType, url, internalId; it differs from the bind order used for writing.
    final File _entity = new File(_tmpId, _tmpInternalMessageId, _tmpName, _tmpSizeInBytes, _tmpCreationDateInMillis, _tmpMimeType, _tmpUrl, _tmpInternalId);
    return _entity;
  }

  // Fills the values of _map in place with Message rows whose internalId equals each key. Keys
  // with no matching message keep their null value, and an empty map returns at once without
  // running a query.
  private void __fetchRelationshipmessagesAscomSelvevikDbEntityMessageMessage(
      final androidx.collection.LongSparseArray<Message> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks to stay within SQLite's bind-parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Scratch map sized to the limit, refilled for each chunk; the recursive call fills its
      // values in place before they are copied back into _map.
      androidx.collection.LongSparseArray<Message> _tmpInnerMap = new androidx.collection.LongSparseArray<Message>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Keys are copied into inner maps of at most MAX_BIND_PARAMETER_CNT entries. Each full
        // inner map goes to a recursive call that takes the direct query path, and its loaded
        // Messages are merged back into _map. With a limit of 999 and 2100 keys, the calls
        // receive 999, 999 and 102 keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessagesAscomSelvevikDbEntityMessageMessage(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<Message>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk, such as the final 102 keys of 2100, which never reached the
      // full-chunk check inside the loop.
      if(_tmpIndex > 0) {
        __fetchRelationshipmessagesAscomSelvevikDbEntityMessageMessage(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returns here so that the oversized map is never also sent whole through the direct query
      // below.
      return;
    }
    // Builds `SELECT ... FROM messages WHERE internalId IN (?, ?, ...)` with one placeholder per
    // key, so 3 keys give `IN (?,?,?)`.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `internalCounterId`,`senderId`,`date`,`position`,`status`,`type`,`replyMsgId`,`peerId`,`editDate`,`deleted`,`message`,`entities`,`buttonsMarkup`,`internalId`,`chatId`,`messageId`,`forward_date`,`forward_groupId`,`forward_groupMsgId`,`forward_groupName`,`forward_userId`,`system_argString`,`system_groupCall_callInitiatorId`,`system_groupCall_duration`,`system_groupCall_endCallReason`,`system_groupCallStart_callInitiatorId`,`system_groupCreate_name`,`system_groupCreate_userId`,`system_groupRename_name`,`system_groupRename_userId`,`system_messagePin_messageId`,`system_messagePin_pinId`,`system_messagePin_userId`,`system_messageUnpin_messageId`,`system_messageUnpin_pinId`,`system_messageUnpin_userId`,`system_participantAdd_userId`,`system_participantAdd_users`,`system_participantJoin_userId`,`system_participantLeave_userId`,`system_participantRemove_userId`,`system_participantRemove_users`,`media_audio_fileName`,`media_audio_length`,`media_audio_mimeType`,`media_audio_url`,`media_audio_duration`,`media_contact_firstName`,`media_contact_phoneNumber`,`media_contact_lastName`,`media_contact_photo`,`media_contact_userId`,`media_location_latitude`,`media_location_longitude`,`media_location_address`,`media_location_description`,`media_location_title`,`media_sticker_emoji`,`media_sticker_id`,`media_sticker_packId`,`media_voice_duration`,`media_voice_fileName`,`media_voice_length`,`media_voice_mimeType`,`media_voice_url`,`media_voice_waveform` FROM `messages` WHERE `internalId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and no others, so the count passed to acquire must equal the
    // number of placeholders appended above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound at 1-based positions in the map's key order, matching the placeholders one
    // for one.
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Read without a transaction of its own; when called from getFileWithMessageSingle it runs
    // inside that caller's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result lacks an internalId column, rows cannot be matched to keys, so the method
      // returns and leaves every value null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "internalId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfInternalCounterId = CursorUtil.getColumnIndex(_cursor, "internalCounterId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndex(_cursor, "senderId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(_cursor, "position");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfReplyMsgId = CursorUtil.getColumnIndex(_cursor, "replyMsgId");
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndex(_cursor, "peerId");
      final int _cursorIndexOfEditDate = CursorUtil.getColumnIndex(_cursor, "editDate");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "deleted");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
      final int _cursorIndexOfEntities = CursorUtil.getColumnIndex(_cursor, "entities");
      final int _cursorIndexOfButtonsMarkup = CursorUtil.getColumnIndex(_cursor, "buttonsMarkup");
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndex(_cursor, "internalId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chatId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, "messageId");
      final int _cursorIndexOfDate_1 = CursorUtil.getColumnIndex(_cursor, "forward_date");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "forward_groupId");
      final int _cursorIndexOfGroupMsgId = CursorUtil.getColumnIndex(_cursor, "forward_groupMsgId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndex(_cursor, "forward_groupName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "forward_userId");
      final int _cursorIndexOfArgString = CursorUtil.getColumnIndex(_cursor, "system_argString");
      final int _cursorIndexOfCallInitiatorId = CursorUtil.getColumnIndex(_cursor, "system_groupCall_callInitiatorId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "system_groupCall_duration");
      final int _cursorIndexOfEndCallReason = CursorUtil.getColumnIndex(_cursor, "system_groupCall_endCallReason");
      final int _cursorIndexOfCallInitiatorId_1 = CursorUtil.getColumnIndex(_cursor, "system_groupCallStart_callInitiatorId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "system_groupCreate_name");
      final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndex(_cursor, "system_groupCreate_userId");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndex(_cursor, "system_groupRename_name");
      final int _cursorIndexOfUserId_2 = CursorUtil.getColumnIndex(_cursor, "system_groupRename_userId");
      final int _cursorIndexOfMessageId_1 = CursorUtil.getColumnIndex(_cursor, "system_messagePin_messageId");
      final int _cursorIndexOfPinId = CursorUtil.getColumnIndex(_cursor, "system_messagePin_pinId");
      final int _cursorIndexOfUserId_3 = CursorUtil.getColumnIndex(_cursor, "system_messagePin_userId");
      final int _cursorIndexOfMessageId_2 = CursorUtil.getColumnIndex(_cursor, "system_messageUnpin_messageId");
      final int _cursorIndexOfPinId_1 = CursorUtil.getColumnIndex(_cursor, "system_messageUnpin_pinId");
      final int _cursorIndexOfUserId_4 = CursorUtil.getColumnIndex(_cursor, "system_messageUnpin_userId");
      final int _cursorIndexOfUserId_5 = CursorUtil.getColumnIndex(_cursor, "system_participantAdd_userId");
      final int _cursorIndexOfUsers = CursorUtil.getColumnIndex(_cursor, "system_participantAdd_users");
      final int _cursorIndexOfUserId_6 = CursorUtil.getColumnIndex(_cursor, "system_participantJoin_userId");
      final int _cursorIndexOfUserId_7 = CursorUtil.getColumnIndex(_cursor, "system_participantLeave_userId");
      final int _cursorIndexOfUserId_8 = CursorUtil.getColumnIndex(_cursor, "system_participantRemove_userId");
      final int _cursorIndexOfUsers_1 = CursorUtil.getColumnIndex(_cursor, "system_participantRemove_users");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "media_audio_fileName");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndex(_cursor, "media_audio_length");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndex(_cursor, "media_audio_mimeType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "media_audio_url");
      final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndex(_cursor, "media_audio_duration");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(_cursor, "media_contact_firstName");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndex(_cursor, "media_contact_phoneNumber");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(_cursor, "media_contact_lastName");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndex(_cursor, "media_contact_photo");
      final int _cursorIndexOfUserId_9 = CursorUtil.getColumnIndex(_cursor, "media_contact_userId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "media_location_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "media_location_longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "media_location_address");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "media_location_description");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "media_location_title");
      final int _cursorIndexOfEmoji = CursorUtil.getColumnIndex(_cursor, "media_sticker_emoji");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "media_sticker_id");
      final int _cursorIndexOfPackId = CursorUtil.getColumnIndex(_cursor, "media_sticker_packId");
      final int _cursorIndexOfDuration_2 = CursorUtil.getColumnIndex(_cursor, "media_voice_duration");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndex(_cursor, "media_voice_fileName");
      final int _cursorIndexOfLength_1 = CursorUtil.getColumnIndex(_cursor, "media_voice_length");
      final int _cursorIndexOfMimeType_1 = CursorUtil.getColumnIndex(_cursor, "media_voice_mimeType");
      final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndex(_cursor, "media_voice_url");
      final int _cursorIndexOfWaveform = CursorUtil.getColumnIndex(_cursor, "media_voice_waveform");
      // Each returned row whose internalId is one of the requested keys replaces that key's
      // placeholder with a full Message. If two rows shared an internalId, the later row would
      // overwrite the earlier one.
      while(_cursor.moveToNext()) {
        final long _key;
        _key = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_key)) {
          final MessageId _tmpId;
          // MessageId is null only when chatId and messageId are both absent or NULL, the same
          // rule the File id uses.
          if (!((_cursorIndexOfChatId == -1 || _cursor.isNull(_cursorIndexOfChatId))&&(_cursorIndexOfMessageId == -1 || _cursor.isNull(_cursorIndexOfMessageId)))) {
            final long _tmpChatId;
            if (_cursorIndexOfChatId == -1) {
              _tmpChatId = 0;
            } else {
              _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            }
            final long _tmpMessageId;
            if (_cursorIndexOfMessageId == -1) {
              _tmpMessageId = 0;
            } else {
              _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
            }
            _tmpId = new MessageId(_tmpChatId,_tmpMessageId);
          } else {
            _tmpId = null;
          }
          final long _tmpInternalCounterId;
          if (_cursorIndexOfInternalCounterId == -1) {
            _tmpInternalCounterId = 0;
          } else {
            _tmpInternalCounterId = _cursor.getLong(_cursorIndexOfInternalCounterId);
          }
          final long _tmpSenderId;
          if (_cursorIndexOfSenderId == -1) {
            _tmpSenderId = 0;
          } else {
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
          }
          final long _tmpDate;
          if (_cursorIndexOfDate == -1) {
            _tmpDate = 0;
          } else {
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          }
          final long _tmpPosition;
          if (_cursorIndexOfPosition == -1) {
            _tmpPosition = 0;
          } else {
            _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
          }
          // When the status column is present, its text, even NULL, is passed to the converter;
          // only a missing column skips the converter and gives a null status.
          final Message.Status _tmpStatus;
          if (_cursorIndexOfStatus == -1) {
            _tmpStatus = null;
          } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = __enumMessageStatusToStringConverter.toType(_tmp);
          }
          final Message.Type _tmpType;
          if (_cursorIndexOfType == -1) {
            _tmpType = null;
          } else {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __enumMessageTypeToStringConverter.toType(_tmp_1);
          }
          // replyMsgId, peerId and editDate are boxed Longs, so a NULL column reads as null here,
          // while primitive fields such as senderId are read directly.
          final Long _tmpReplyMsgId;
          if (_cursorIndexOfReplyMsgId == -1 || _cursor.isNull(_cursorIndexOfReplyMsgId)) {
            _tmpReplyMsgId = null;
          } else {
            _tmpReplyMsgId = _cursor.getLong(_cursorIndexOfReplyMsgId);
          }
          final Long _tmpPeerId;
          if (_cursorIndexOfPeerId == -1 || _cursor.isNull(_cursorIndexOfPeerId)) {
            _tmpPeerId = null;
          } else {
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
          }
          final Long _tmpEditDate;
          if (_cursorIndexOfEditDate == -1 || _cursor.isNull(_cursorIndexOfEditDate)) {
            _tmpEditDate = null;
          } else {
            _tmpEditDate = _cursor.getLong(_cursorIndexOfEditDate);
          }
          // `deleted` is stored as an integer and any nonzero value means true; a missing column
          // means false.
          final boolean _tmpDeleted;
          if (_cursorIndexOfDeleted == -1) {
            _tmpDeleted = false;
          } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_2 != 0;
          }
          final String _tmpMessage;
          if (_cursorIndexOfMessage == -1) {
            _tmpMessage = null;
          } else {
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
          }
          // The stored entities text is parsed by the converter, and its handling of a NULL or
          // malformed value decides what ends up in the Message.
          final List<MessageEntity> _tmpEntities;
          if (_cursorIndexOfEntities == -1) {
            _tmpEntities = null;
          } else {
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfEntities);
            _tmpEntities = __listMessageEntityToJsonConverter.fromJson(_tmp_3);
          }
          final ButtonsMarkup _tmpButtonsMarkup;
          if (_cursorIndexOfButtonsMarkup == -1) {
            _tmpButtonsMarkup = null;
          } else {
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfButtonsMarkup);
            _tmpButtonsMarkup = __buttonsMarkupConverter.fromJson(_tmp_4);
          }
          // internalId is read again as a message field; it is the same column as the match key
          // above, so it equals _key.
          final long _tmpInternalId;
          if (_cursorIndexOfInternalId == -1) {
            _tmpInternalId = 0;
          } else {
            _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
          }
          final MessageForward _tmpForward;
          // The forward part is null only when all five forward_ columns are absent or NULL; any
          // one non-null column yields a MessageForward, with the other fields null.
          if (!((_cursorIndexOfDate_1 == -1 || _cursor.isNull(_cursorIndexOfDate_1))&&(_cursorIndexOfGroupId == -1 || _cursor.isNull(_cursorIndexOfGroupId))&&(_cursorIndexOfGroupMsgId == -1 || _cursor.isNull(_cursorIndexOfGroupMsgId))&&(_cursorIndexOfGroupName == -1 || _cursor.isNull(_cursorIndexOfGroupName))&&(_cursorIndexOfUserId == -1 || _cursor.isNull(_cursorIndexOfUserId)))) {
            final Long _tmp_5;
            if (_cursorIndexOfDate_1 == -1 || _cursor.isNull(_cursorIndexOfDate_1)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDate_1);
            }
            final Long _tmp_6;
            if (_cursorIndexOfGroupId == -1 || _cursor.isNull(_cursorIndexOfGroupId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfGroupId);
            }
            final Long _tmp_7;
            if (_cursorIndexOfGroupMsgId == -1 || _cursor.isNull(_cursorIndexOfGroupMsgId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfGroupMsgId);
            }
            final String _tmpGroupName;
            if (_cursorIndexOfGroupName == -1) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final Long _tmp_8;
            if (_cursorIndexOfUserId == -1 || _cursor.isNull(_cursorIndexOfUserId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfUserId);
            }
            _tmpForward = new MessageForward(_tmp_5,_tmp_6,_tmp_7,_tmpGroupName,_tmp_8);
          } else {
            _tmpForward = null;
          }
          final MessageSystem _tmpSystem;
          // The whole system part is null only when all 21 system_ columns are absent or NULL.
          // Otherwise each sub-object below is built or left null on its own column group, so
          // several can be non-null at once.
          if (!((_cursorIndexOfArgString == -1 || _cursor.isNull(_cursorIndexOfArgString))&&(_cursorIndexOfCallInitiatorId == -1 || _cursor.isNull(_cursorIndexOfCallInitiatorId))&&(_cursorIndexOfDuration == -1 || _cursor.isNull(_cursorIndexOfDuration))&&(_cursorIndexOfEndCallReason == -1 || _cursor.isNull(_cursorIndexOfEndCallReason))&&(_cursorIndexOfCallInitiatorId_1 == -1 || _cursor.isNull(_cursorIndexOfCallInitiatorId_1))&&(_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName))&&(_cursorIndexOfUserId_1 == -1 || _cursor.isNull(_cursorIndexOfUserId_1))&&(_cursorIndexOfName_1 == -1 || _cursor.isNull(_cursorIndexOfName_1))&&(_cursorIndexOfUserId_2 == -1 || _cursor.isNull(_cursorIndexOfUserId_2))&&(_cursorIndexOfMessageId_1 == -1 || _cursor.isNull(_cursorIndexOfMessageId_1))&&(_cursorIndexOfPinId == -1 || _cursor.isNull(_cursorIndexOfPinId))&&(_cursorIndexOfUserId_3 == -1 || _cursor.isNull(_cursorIndexOfUserId_3))&&(_cursorIndexOfMessageId_2 == -1 || _cursor.isNull(_cursorIndexOfMessageId_2))&&(_cursorIndexOfPinId_1 == -1 || _cursor.isNull(_cursorIndexOfPinId_1))&&(_cursorIndexOfUserId_4 == -1 || _cursor.isNull(_cursorIndexOfUserId_4))&&(_cursorIndexOfUserId_5 == -1 || _cursor.isNull(_cursorIndexOfUserId_5))&&(_cursorIndexOfUsers == -1 || _cursor.isNull(_cursorIndexOfUsers))&&(_cursorIndexOfUserId_6 == -1 || _cursor.isNull(_cursorIndexOfUserId_6))&&(_cursorIndexOfUserId_7 == -1 || _cursor.isNull(_cursorIndexOfUserId_7))&&(_cursorIndexOfUserId_8 == -1 || _cursor.isNull(_cursorIndexOfUserId_8))&&(_cursorIndexOfUsers_1 == -1 || _cursor.isNull(_cursorIndexOfUsers_1)))) {
            final List<String> _tmpArgString;
            if (_cursorIndexOfArgString == -1) {
              _tmpArgString = null;
            } else {
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfArgString);
              // The argument list is parsed from JSON text and becomes the last argument of the
              // MessageSystem constructor.
              _tmpArgString = __listStringEntityToJsonConverter.fromJson(_tmp_9);
            }
            final MessageSystemCall _tmpGroupCall;
            // A group call object is built when any of its three columns has a value; a missing
            // initiator or duration becomes 0 and a missing endCallReason becomes null.
            if (!((_cursorIndexOfCallInitiatorId == -1 || _cursor.isNull(_cursorIndexOfCallInitiatorId))&&(_cursorIndexOfDuration == -1 || _cursor.isNull(_cursorIndexOfDuration))&&(_cursorIndexOfEndCallReason == -1 || _cursor.isNull(_cursorIndexOfEndCallReason)))) {
              final long _tmpCallInitiatorId;
              if (_cursorIndexOfCallInitiatorId == -1) {
                _tmpCallInitiatorId = 0;
              } else {
                _tmpCallInitiatorId = _cursor.getLong(_cursorIndexOfCallInitiatorId);
              }
              final long _tmpDuration;
              if (_cursorIndexOfDuration == -1) {
                _tmpDuration = 0;
              } else {
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
              }
              final String _tmpEndCallReason;
              if (_cursorIndexOfEndCallReason == -1) {
                _tmpEndCallReason = null;
              } else {
                _tmpEndCallReason = _cursor.getString(_cursorIndexOfEndCallReason);
              }
              _tmpGroupCall = new MessageSystemCall(_tmpCallInitiatorId,_tmpDuration,_tmpEndCallReason);
            } else {
              _tmpGroupCall = null;
            }
            final MessageSystemCallStart _tmpGroupCallStart;
            // Call start depends on one column only, so the outer test already settles the inner
            // -1 check.
            if (!(_cursorIndexOfCallInitiatorId_1 == -1 || _cursor.isNull(_cursorIndexOfCallInitiatorId_1))) {
              final long _tmpCallInitiatorId_1;
              if (_cursorIndexOfCallInitiatorId_1 == -1) {
                _tmpCallInitiatorId_1 = 0;
              } else {
                _tmpCallInitiatorId_1 = _cursor.getLong(_cursorIndexOfCallInitiatorId_1);
              }
              _tmpGroupCallStart = new MessageSystemCallStart(_tmpCallInitiatorId_1);
            } else {
              _tmpGroupCallStart = null;
            }
            final MessageSystemCreate _tmpGroupCreate;
            // Group create uses its own name and userId columns, separate from the rename pair
            // that follows.
            if (!((_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName))&&(_cursorIndexOfUserId_1 == -1 || _cursor.isNull(_cursorIndexOfUserId_1)))) {
              final String _tmpName;
              if (_cursorIndexOfName == -1) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final long _tmpUserId_1;
              if (_cursorIndexOfUserId_1 == -1) {
                _tmpUserId_1 = 0;
              } else {
                _tmpUserId_1 = _cursor.getLong(_cursorIndexOfUserId_1);
              }
              _tmpGroupCreate = new MessageSystemCreate(_tmpName,_tmpUserId_1);
            } else {
              _tmpGroupCreate = null;
            }
            final MessageSystemRename _tmpGroupRename;
            if (!((_cursorIndexOfName_1 == -1 || _cursor.isNull(_cursorIndexOfName_1))&&(_cursorIndexOfUserId_2 == -1 || _cursor.isNull(_cursorIndexOfUserId_2)))) {
              final String _tmpName_1;
              if (_cursorIndexOfName_1 == -1) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              final long _tmpUserId_2;
              if (_cursorIndexOfUserId_2 == -1) {
                _tmpUserId_2 = 0;
              } else {
                _tmpUserId_2 = _cursor.getLong(_cursorIndexOfUserId_2);
              }
              _tmpGroupRename = new MessageSystemRename(_tmpName_1,_tmpUserId_2);
            } else {
              _tmpGroupRename = null;
            }
            final MessageSystemPin _tmpMessagePin;
            // For a pin, messageId and pinId stay nullable Longs, while userId is a primitive that
            // becomes 0 when absent.
            if (!((_cursorIndexOfMessageId_1 == -1 || _cursor.isNull(_cursorIndexOfMessageId_1))&&(_cursorIndexOfPinId == -1 || _cursor.isNull(_cursorIndexOfPinId))&&(_cursorIndexOfUserId_3 == -1 || _cursor.isNull(_cursorIndexOfUserId_3)))) {
              final Long _tmpMessageId_1;
              if (_cursorIndexOfMessageId_1 == -1 || _cursor.isNull(_cursorIndexOfMessageId_1)) {
                _tmpMessageId_1 = null;
              } else {
                _tmpMessageId_1 = _cursor.getLong(_cursorIndexOfMessageId_1);
              }
              final Long _tmpPinId;
              if (_cursorIndexOfPinId == -1 || _cursor.isNull(_cursorIndexOfPinId)) {
                _tmpPinId = null;
              } else {
                _tmpPinId = _cursor.getLong(_cursorIndexOfPinId);
              }
              final long _tmpUserId_3;
              if (_cursorIndexOfUserId_3 == -1) {
                _tmpUserId_3 = 0;
              } else {
                _tmpUserId_3 = _cursor.getLong(_cursorIndexOfUserId_3);
              }
              _tmpMessagePin = new MessageSystemPin(_tmpMessageId_1,_tmpPinId,_tmpUserId_3);
            } else {
              _tmpMessagePin = null;
            }
            final MessageSystemUnpin _tmpMessageUnpin;
            // Unpin mirrors pin, using the system_messageUnpin_ column set.
            if (!((_cursorIndexOfMessageId_2 == -1 || _cursor.isNull(_cursorIndexOfMessageId_2))&&(_cursorIndexOfPinId_1 == -1 || _cursor.isNull(_cursorIndexOfPinId_1))&&(_cursorIndexOfUserId_4 == -1 || _cursor.isNull(_cursorIndexOfUserId_4)))) {
              final Long _tmpMessageId_2;
              if (_cursorIndexOfMessageId_2 == -1 || _cursor.isNull(_cursorIndexOfMessageId_2)) {
                _tmpMessageId_2 = null;
              } else {
                _tmpMessageId_2 = _cursor.getLong(_cursorIndexOfMessageId_2);
              }
              final Long _tmpPinId_1;
              if (_cursorIndexOfPinId_1 == -1 || _cursor.isNull(_cursorIndexOfPinId_1)) {
                _tmpPinId_1 = null;
              } else {
                _tmpPinId_1 = _cursor.getLong(_cursorIndexOfPinId_1);
              }
              final long _tmpUserId_4;
              if (_cursorIndexOfUserId_4 == -1) {
                _tmpUserId_4 = 0;
              } else {
                _tmpUserId_4 = _cursor.getLong(_cursorIndexOfUserId_4);
              }
              _tmpMessageUnpin = new MessageSystemUnpin(_tmpMessageId_2,_tmpPinId_1,_tmpUserId_4);
            } else {
              _tmpMessageUnpin = null;
            }
            final MessageSystemAdd _tmpParticipantAdd;
            // The participant-add user list is stored as one string and split back into Longs by
            // the list converter.
            if (!((_cursorIndexOfUserId_5 == -1 || _cursor.isNull(_cursorIndexOfUserId_5))&&(_cursorIndexOfUsers == -1 || _cursor.isNull(_cursorIndexOfUsers)))) {
              final long _tmpUserId_5;
              if (_cursorIndexOfUserId_5 == -1) {
                _tmpUserId_5 = 0;
              } else {
                _tmpUserId_5 = _cursor.getLong(_cursorIndexOfUserId_5);
              }
              final List<Long> _tmpUsers;
              if (_cursorIndexOfUsers == -1) {
                _tmpUsers = null;
              } else {
                final String _tmp_10;
                _tmp_10 = _cursor.getString(_cursorIndexOfUsers);
                _tmpUsers = __listLongToStringConverter.toList(_tmp_10);
              }
              _tmpParticipantAdd = new MessageSystemAdd(_tmpUserId_5,_tmpUsers);
            } else {
              _tmpParticipantAdd = null;
            }
            final MessageSystemJoin _tmpParticipantJoin;
            // Join and leave each hold a single user id and are built only when that id column is
            // non-null.
            if (!(_cursorIndexOfUserId_6 == -1 || _cursor.isNull(_cursorIndexOfUserId_6))) {
              final long _tmpUserId_6;
              if (_cursorIndexOfUserId_6 == -1) {
                _tmpUserId_6 = 0;
              } else {
                _tmpUserId_6 = _cursor.getLong(_cursorIndexOfUserId_6);
              }
              _tmpParticipantJoin = new MessageSystemJoin(_tmpUserId_6);
            } else {
              _tmpParticipantJoin = null;
            }
            final MessageSystemLeave _tmpParticipantLeave;
            if (!(_cursorIndexOfUserId_7 == -1 || _cursor.isNull(_cursorIndexOfUserId_7))) {
              final long _tmpUserId_7;
              if (_cursorIndexOfUserId_7 == -1) {
                _tmpUserId_7 = 0;
              } else {
                _tmpUserId_7 = _cursor.getLong(_cursorIndexOfUserId_7);
              }
              _tmpParticipantLeave = new MessageSystemLeave(_tmpUserId_7);
            } else {
              _tmpParticipantLeave = null;
            }
            final MessageSystemRemove _tmpParticipantRemove;
            // Remove mirrors add, using the _8 user id and the second users column.
            if (!((_cursorIndexOfUserId_8 == -1 || _cursor.isNull(_cursorIndexOfUserId_8))&&(_cursorIndexOfUsers_1 == -1 || _cursor.isNull(_cursorIndexOfUsers_1)))) {
              final long _tmpUserId_8;
              if (_cursorIndexOfUserId_8 == -1) {
                _tmpUserId_8 = 0;
              } else {
                _tmpUserId_8 = _cursor.getLong(_cursorIndexOfUserId_8);
              }
              final List<Long> _tmpUsers_1;
              if (_cursorIndexOfUsers_1 == -1) {
                _tmpUsers_1 = null;
              } else {
                final String _tmp_11;
                _tmp_11 = _cursor.getString(_cursorIndexOfUsers_1);
                _tmpUsers_1 = __listLongToStringConverter.toList(_tmp_11);
              }
              _tmpParticipantRemove = new MessageSystemRemove(_tmpUserId_8,_tmpUsers_1);
            } else {
              _tmpParticipantRemove = null;
            }
            _tmpSystem = new MessageSystem(_tmpGroupCall,_tmpGroupCallStart,_tmpGroupCreate,_tmpGroupRename,_tmpMessagePin,_tmpMessageUnpin,_tmpParticipantAdd,_tmpParticipantJoin,_tmpParticipantLeave,_tmpParticipantRemove,_tmpArgString);
          } else {
            _tmpSystem = null;
          }
          final MessageMedia _tmpMedia;
          // The media part is null only when all 24 media_ columns are absent or NULL. Otherwise
          // audio, contact, location, sticker and voice are each built from their own column
          // group, so more than one can be present at the same time.
          if (!((_cursorIndexOfFileName == -1 || _cursor.isNull(_cursorIndexOfFileName))&&(_cursorIndexOfLength == -1 || _cursor.isNull(_cursorIndexOfLength))&&(_cursorIndexOfMimeType == -1 || _cursor.isNull(_cursorIndexOfMimeType))&&(_cursorIndexOfUrl == -1 || _cursor.isNull(_cursorIndexOfUrl))&&(_cursorIndexOfDuration_1 == -1 || _cursor.isNull(_cursorIndexOfDuration_1))&&(_cursorIndexOfFirstName == -1 || _cursor.isNull(_cursorIndexOfFirstName))&&(_cursorIndexOfPhoneNumber == -1 || _cursor.isNull(_cursorIndexOfPhoneNumber))&&(_cursorIndexOfLastName == -1 || _cursor.isNull(_cursorIndexOfLastName))&&(_cursorIndexOfPhoto == -1 || _cursor.isNull(_cursorIndexOfPhoto))&&(_cursorIndexOfUserId_9 == -1 || _cursor.isNull(_cursorIndexOfUserId_9))&&(_cursorIndexOfLatitude == -1 || _cursor.isNull(_cursorIndexOfLatitude))&&(_cursorIndexOfLongitude == -1 || _cursor.isNull(_cursorIndexOfLongitude))&&(_cursorIndexOfAddress == -1 || _cursor.isNull(_cursorIndexOfAddress))&&(_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription))&&(_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle))&&(_cursorIndexOfEmoji == -1 || _cursor.isNull(_cursorIndexOfEmoji))&&(_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId))&&(_cursorIndexOfPackId == -1 || _cursor.isNull(_cursorIndexOfPackId))&&(_cursorIndexOfDuration_2 == -1 || _cursor.isNull(_cursorIndexOfDuration_2))&&(_cursorIndexOfFileName_1 == -1 || _cursor.isNull(_cursorIndexOfFileName_1))&&(_cursorIndexOfLength_1 == -1 || _cursor.isNull(_cursorIndexOfLength_1))&&(_cursorIndexOfMimeType_1 == -1 || _cursor.isNull(_cursorIndexOfMimeType_1))&&(_cursorIndexOfUrl_1 == -1 || _cursor.isNull(_cursorIndexOfUrl_1))&&(_cursorIndexOfWaveform == -1 || _cursor.isNull(_cursorIndexOfWaveform)))) {
            final MessageMediaAudio _tmpAudio;
            if (!((_cursorIndexOfFileName == -1 || _cursor.isNull(_cursorIndexOfFileName))&&(_cursorIndexOfLength == -1 || _cursor.isNull(_cursorIndexOfLength))&&(_cursorIndexOfMimeType == -1 || _cursor.isNull(_cursorIndexOfMimeType))&&(_cursorIndexOfUrl == -1 || _cursor.isNull(_cursorIndexOfUrl))&&(_cursorIndexOfDuration_1 == -1 || _cursor.isNull(_cursorIndexOfDuration_1)))) {
              final String _tmpFileName;
              if (_cursorIndexOfFileName == -1) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              }
              final long _tmpLength;
              if (_cursorIndexOfLength == -1) {
                _tmpLength = 0;
              } else {
                _tmpLength = _cursor.getLong(_cursorIndexOfLength);
              }
              final String _tmpMimeType_1;
              if (_cursorIndexOfMimeType == -1) {
                _tmpMimeType_1 = null;
              } else {
                _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMimeType);
              }
              final String _tmpUrl;
              if (_cursorIndexOfUrl == -1) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              final Long _tmpDuration_6;
              // The audio duration is a nullable Long, unlike the voice duration below, which is a
              // primitive long that defaults to 0.
              if (_cursorIndexOfDuration_1 == -1 || _cursor.isNull(_cursorIndexOfDuration_1)) {
                _tmpDuration_6 = null;
              } else {
                _tmpDuration_6 = _cursor.getLong(_cursorIndexOfDuration_1);
              }
              _tmpAudio = new MessageMediaAudio(_tmpFileName,_tmpLength,_tmpMimeType_1,_tmpUrl,_tmpDuration_6);
            } else {
              _tmpAudio = null;
            }
            final MessageMediaContact _tmpContact;
            if (!((_cursorIndexOfFirstName == -1 || _cursor.isNull(_cursorIndexOfFirstName))&&(_cursorIndexOfPhoneNumber == -1 || _cursor.isNull(_cursorIndexOfPhoneNumber))&&(_cursorIndexOfLastName == -1 || _cursor.isNull(_cursorIndexOfLastName))&&(_cursorIndexOfPhoto == -1 || _cursor.isNull(_cursorIndexOfPhoto))&&(_cursorIndexOfUserId_9 == -1 || _cursor.isNull(_cursorIndexOfUserId_9)))) {
              final String _tmpFirstName;
              if (_cursorIndexOfFirstName == -1) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              // The contact phone number is read as a long integer column, not as text.
              final long _tmpPhoneNumber;
              if (_cursorIndexOfPhoneNumber == -1) {
                _tmpPhoneNumber = 0;
              } else {
                _tmpPhoneNumber = _cursor.getLong(_cursorIndexOfPhoneNumber);
              }
              final String _tmpLastName;
              if (_cursorIndexOfLastName == -1) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpPhoto;
              if (_cursorIndexOfPhoto == -1) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
              }
              final Long _tmpUserId_10;
              if (_cursorIndexOfUserId_9 == -1 || _cursor.isNull(_cursorIndexOfUserId_9)) {
                _tmpUserId_10 = null;
              } else {
                _tmpUserId_10 = _cursor.getLong(_cursorIndexOfUserId_9);
              }
              _tmpContact = new MessageMediaContact(_tmpFirstName,_tmpPhoneNumber,_tmpLastName,_tmpPhoto,_tmpUserId_10);
            } else {
              _tmpContact = null;
            }
            final MessageMediaLocation _tmpLocation;
            if (!((_cursorIndexOfLatitude == -1 || _cursor.isNull(_cursorIndexOfLatitude))&&(_cursorIndexOfLongitude == -1 || _cursor.isNull(_cursorIndexOfLongitude))&&(_cursorIndexOfAddress == -1 || _cursor.isNull(_cursorIndexOfAddress))&&(_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription))&&(_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)))) {
              // Latitude and longitude are read as doubles and default to 0 only when the column
              // is missing from the result.
              final double _tmpLatitude;
              if (_cursorIndexOfLatitude == -1) {
                _tmpLatitude = 0;
              } else {
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              }
              final double _tmpLongitude;
              if (_cursorIndexOfLongitude == -1) {
                _tmpLongitude = 0;
              } else {
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              }
              final String _tmpAddress;
              if (_cursorIndexOfAddress == -1) {
                _tmpAddress = null;
              } else {
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              }
              final String _tmpDescription;
              if (_cursorIndexOfDescription == -1) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpTitle;
              if (_cursorIndexOfTitle == -1) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              _tmpLocation = new MessageMediaLocation(_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpDescription,_tmpTitle);
            } else {
              _tmpLocation = null;
            }
            final MessageMediaSticker _tmpSticker;
            // A sticker is built when any of emoji, id or packId is present; missing numeric ids
            // become 0.
            if (!((_cursorIndexOfEmoji == -1 || _cursor.isNull(_cursorIndexOfEmoji))&&(_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId))&&(_cursorIndexOfPackId == -1 || _cursor.isNull(_cursorIndexOfPackId)))) {
              final String _tmpEmoji;
              if (_cursorIndexOfEmoji == -1) {
                _tmpEmoji = null;
              } else {
                _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);
              }
              final long _tmpId_1;
              if (_cursorIndexOfId == -1) {
                _tmpId_1 = 0;
              } else {
                _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
              }
              final long _tmpPackId;
              if (_cursorIndexOfPackId == -1) {
                _tmpPackId = 0;
              } else {
                _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
              }
              _tmpSticker = new MessageMediaSticker(_tmpEmoji,_tmpId_1,_tmpPackId);
            } else {
              _tmpSticker = null;
            }
            final MessageMediaVoice _tmpVoice;
            if (!((_cursorIndexOfDuration_2 == -1 || _cursor.isNull(_cursorIndexOfDuration_2))&&(_cursorIndexOfFileName_1 == -1 || _cursor.isNull(_cursorIndexOfFileName_1))&&(_cursorIndexOfLength_1 == -1 || _cursor.isNull(_cursorIndexOfLength_1))&&(_cursorIndexOfMimeType_1 == -1 || _cursor.isNull(_cursorIndexOfMimeType_1))&&(_cursorIndexOfUrl_1 == -1 || _cursor.isNull(_cursorIndexOfUrl_1))&&(_cursorIndexOfWaveform == -1 || _cursor.isNull(_cursorIndexOfWaveform)))) {
              final long _tmpDuration_7;
              if (_cursorIndexOfDuration_2 == -1) {
                _tmpDuration_7 = 0;
              } else {
                _tmpDuration_7 = _cursor.getLong(_cursorIndexOfDuration_2);
              }
              final String _tmpFileName_1;
              if (_cursorIndexOfFileName_1 == -1) {
                _tmpFileName_1 = null;
              } else {
                _tmpFileName_1 = _cursor.getString(_cursorIndexOfFileName_1);
              }
              final long _tmpLength_1;
              if (_cursorIndexOfLength_1 == -1) {
                _tmpLength_1 = 0;
              } else {
                _tmpLength_1 = _cursor.getLong(_cursorIndexOfLength_1);
              }
              final String _tmpMimeType_2;
              if (_cursorIndexOfMimeType_1 == -1) {
                _tmpMimeType_2 = null;
              } else {
                _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMimeType_1);
              }
              final String _tmpUrl_1;
              if (_cursorIndexOfUrl_1 == -1) {
                _tmpUrl_1 = null;
              } else {
                _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_1);
              }
              final List<MessageMediaVoiceWaveForm> _tmpWaveform;
              if (_cursorIndexOfWaveform == -1) {
                _tmpWaveform = null;
              } else {
                final String _tmp_12;
                _tmp_12 = _cursor.getString(_cursorIndexOfWaveform);
                // The waveform text is parsed from JSON into a list of MessageMediaVoiceWaveForm
                // items.
                _tmpWaveform = __listVoiceWaveToJsonConverter.fromJson(_tmp_12);
              }
              _tmpVoice = new MessageMediaVoice(_tmpDuration_7,_tmpFileName_1,_tmpLength_1,_tmpMimeType_2,_tmpUrl_1,_tmpWaveform);
            } else {
              _tmpVoice = null;
            }
            // MessageMedia receives whichever of its five parts were built, with null for the
            // rest.
            _tmpMedia = new MessageMedia(_tmpAudio,_tmpContact,_tmpLocation,_tmpSticker,_tmpVoice);
          } else {
            _tmpMedia = null;
          }
          final Message _item_1;
          // Constructor order is id, internalCounterId, senderId, date, position, status, type,
          // replyMsgId, peerId, editDate, deleted, message, entities, forward, system,
          // buttonsMarkup, media, internalId; it differs from the SELECT column order.
          _item_1 = new Message(_tmpId,_tmpInternalCounterId,_tmpSenderId,_tmpDate,_tmpPosition,_tmpStatus,_tmpType,_tmpReplyMsgId,_tmpPeerId,_tmpEditDate,_tmpDeleted,_tmpMessage,_tmpEntities,_tmpForward,_tmpSystem,_tmpButtonsMarkup,_tmpMedia,_tmpInternalId);
          // Replaces the null placeholder for this key, which is how the caller's map receives the
          // loaded Message.
          _map.put(_key, _item_1);
        }
      }
    } finally {
      // Closed in finally, so an exception thrown by a converter while reading a row still
      // releases the cursor.
      _cursor.close();
    }
  }
}
