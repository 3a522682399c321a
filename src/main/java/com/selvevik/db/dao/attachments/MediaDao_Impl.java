/*
 * Implements the media attachment DAO on one RoomDatabase. It writes Media objects into
 * attachments_media through an INSERT OR REPLACE adapter, deletes them by internalId, and decodes
 * rows from caller-built queries back into Media objects by column name. Every write runs in its
 * own transaction, which commits only if setTransactionSuccessful is reached before
 * endTransaction; the Single variants defer the same work until subscription. The MediaWithMessage
 * streams read one cursor twice. The first pass collects internalMessageId keys, which are then
 * filled from the messages table in batches bounded by the bind limit, and the second pass pairs
 * each media row with the message found for its key. Both Flowable streams re-run their query when
 * either table is invalidated.
 */
package com.selvevik.db.dao.attachments;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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
import com.selvevik.db.converters.MediaStatusConverter;
import com.selvevik.db.entity.attachments.Media;
import com.selvevik.db.entity.attachments.MediaId;
import com.selvevik.db.entity.attachments.MediaUpdateQuery;
import com.selvevik.db.entity.attachments.MediaWithMessage;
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

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete DAO over one database. Every field is final and assigned only at construction, so calls
 * keep no per-call state on the instance; the converter objects are shared by all reads and writes
 * made through it.
 */
@SuppressWarnings("unchecked")
public final class MediaDao_Impl extends MediaDao {
  /**
   * The database that every statement, cursor and transaction here goes through; the Flowable
   * methods also register their table observers on it, and that is what makes them re-emit.
   */
  private final RoomDatabase __db;

  /**
   * Serves both the insert and the update methods, because its statement is INSERT OR REPLACE: a
   * row whose key already exists is replaced whole, and a new key is inserted.
   */
  private final EntityInsertionAdapter<Media> __insertionAdapterOfMedia;

  /**
   * Identifies rows by internalId alone; every other property of the Media passed to it is ignored
   * when deleting.
   */
  private final EntityDeletionOrUpdateAdapter<Media> __deletionAdapterOfMedia;

  /**
   * Converts Media.Status to and from the text stored in uploadStatus; used once when binding an
   * insert and once per decoded media row.
   */
  private final MediaStatusConverter __mediaStatusConverter = new MediaStatusConverter();

  /**
   * Used only while decoding the status column of related message rows in the relationship fetch;
   * media rows do not use it.
   */
  private final EnumMessageStatusToStringConverter __enumMessageStatusToStringConverter = new EnumMessageStatusToStringConverter();

  /**
   * Turns the text of the type column into Message.Type for related message rows.
   */
  private final EnumMessageTypeToStringConverter __enumMessageTypeToStringConverter = new EnumMessageTypeToStringConverter();

  /**
   * Parses the text stored in the entities column of a message into a List of MessageEntity.
   */
  private final ListMessageEntityToJsonConverter __listMessageEntityToJsonConverter = new ListMessageEntityToJsonConverter();

  /**
   * Parses the buttonsMarkup column of a message into a ButtonsMarkup object.
   */
  private final ButtonsMarkupConverter __buttonsMarkupConverter = new ButtonsMarkupConverter();

  /**
   * Parses system_argString into a List of String for the system part of a message.
   */
  private final ListStringEntityToJsonConverter __listStringEntityToJsonConverter = new ListStringEntityToJsonConverter();

  /**
   * Turns the users columns of participant add and remove events into a List of Long.
   */
  private final ListLongToStringConverter __listLongToStringConverter = new ListLongToStringConverter();

  /**
   * Parses media_voice_waveform into the list of waveform items for voice media.
   */
  private final ListVoiceWaveToJsonConverter __listVoiceWaveToJsonConverter = new ListVoiceWaveToJsonConverter();

  /**
   * The converter fields are set by their initializers before this body runs, so the insertion
   * adapter's bind method can already use __mediaStatusConverter when it is first called.
   */
  public MediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is created once per DAO and reused for every single and batch insert or update;
    // its SQL comes from createQuery, and bind fills one Media per execution.
    this.__insertionAdapterOfMedia = new EntityInsertionAdapter<Media>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indices used below, so adding or moving a column means
        // renumbering every bind. nullif(?, 0) stores NULL whenever internalId is 0; for an
        // INTEGER PRIMARY KEY column, SQLite then assigns a fresh rowid, and insertAndReturnId
        // reports it.
        return "INSERT OR REPLACE INTO `attachments_media` (`internalMessageId`,`name`,`sizeInBytes`,`creationDateInMillis`,`mimeType`,`url`,`thumbnailUrl`,`height`,`width`,`durationInSeconds`,`uploadStatus`,`internalId`,`chatId`,`messageId`,`positionInMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Media value) {
        // internalMessageId is bound as a plain number; the relationship fetch matches it against
        // messages.internalId to find the owning message.
        stmt.bindLong(1, value.getInternalMessageId());
        // Nullable text properties bind SQL NULL explicitly, because bindString needs a non-null
        // value; the same pattern repeats for mimeType, url and thumbnailUrl.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Size, creation time, height and width are primitives, so they are always stored as
        // numbers, with 0 rather than NULL for unknown values.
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
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnailUrl());
        }
        stmt.bindLong(8, value.getHeight());
        stmt.bindLong(9, value.getWidth());
        // Duration is a boxed Long, so null stays NULL in the table; the readers check isNull for
        // this column before calling getLong, which keeps "no duration" distinct from 0 seconds.
        if (value.getDurationInSeconds() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDurationInSeconds());
        }
        // The status is converted to text before binding; if the converter yields null, column 11
        // receives NULL instead.
        final String _tmp = __mediaStatusConverter.fromType(value.getUploadStatus());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        // Bound as a number even when it is 0; the nullif in the SQL is what turns 0 into NULL.
        // For example, a new Media with internalId 0 is stored with a database-assigned id, while
        // internalId 42 replaces the row keyed 42.
        stmt.bindLong(12, value.getInternalId());

        // The MediaId is flattened into three columns. A null id writes three NULLs, and the
        // readers turn a row whose three columns are all NULL back into a null MediaId, so that
        // round trip holds.
        final MediaId _mediaId = value.getId();
        if (_mediaId != null) {
          stmt.bindLong(13, _mediaId.getChatId());
          stmt.bindLong(14, _mediaId.getMessageId());
          stmt.bindLong(15, _mediaId.getPositionInMessage());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Adapter for the two deleteEntities methods; handle and handleMultiple bind each item's
    // internalId into the single-parameter DELETE.
    this.__deletionAdapterOfMedia = new EntityDeletionOrUpdateAdapter<Media>(__db) {
      @Override
      public String createQuery() {
        // Removes only the row with this internalId. A Media that was never stored still has
        // internalId 0, so it matches only a row whose internalId equals 0.
        return "DELETE FROM `attachments_media` WHERE `internalId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Media value) {
        // The binding uses index 1 because internalId is the only placeholder in the DELETE
        // statement.
        stmt.bindLong(1, value.getInternalId());
      }
    };
  }

  /**
   * Inserts one Media synchronously and returns the row id SQLite reports for it; an existing row
   * with the same key is replaced rather than causing a failure.
   */
  @Override
  public long insertEntities(Media item) {
    // Room's check that this blocking call is not being made from inside a suspending transaction;
    // the check runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId executes the prepared INSERT OR REPLACE with this item bound and returns
      // the row id of the written row.
      long _result = __insertionAdapterOfMedia.insertAndReturnId(item);
      // The transaction must be marked successful inside the try; otherwise endTransaction in the
      // finally block would roll the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path. After an exception the success mark was never set, so the insert is
      // undone, and the exception still propagates to the caller.
      __db.endTransaction();
    }
  }

  /**
   * Returns a Single that performs nothing until subscribed. Each subscription runs the insert
   * again in its own transaction, on whatever thread or scheduler the subscriber uses, and emits
   * the new row id.
   */
  @Override
  public Single<Long> insertEntitiesSingle(final Media item) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        long _result;
        __db.beginTransaction();
        try {
          _result = __insertionAdapterOfMedia.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Inserts a whole list in one transaction, so either every item is stored or, if one insert
   * throws, none is. The ids come back in the same order as the items, and an empty list gives an
   * empty result.
   */
  @Override
  public List<Long> insertEntities(List<? extends Media> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMedia.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deferred list insert. Each subscription re-inserts all items in one transaction and emits
   * their row ids in input order.
   */
  @Override
  public Single<List<Long>> insertEntitiesSingle(final List<? extends Media> items) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        List<Long> _result;
        __db.beginTransaction();
        try {
          _result = __insertionAdapterOfMedia.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Despite the name, this executes the same INSERT OR REPLACE as insertEntities. An existing row
   * is replaced with every column taken from the item, a missing row is inserted, and the result
   * is a row id rather than a count of changed rows.
   */
  @Override
  public long updateEntities(Media item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMedia.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deferred form of the single-item update. It runs the INSERT OR REPLACE on subscription and
   * emits the row id.
   */
  @Override
  public Single<Long> updateEntitiesSingle(final Media item) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        long _result;
        __db.beginTransaction();
        try {
          _result = __insertionAdapterOfMedia.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * List update through INSERT OR REPLACE in one transaction. It returns one row id per item, in
   * input order.
   */
  @Override
  public List<Long> updateEntities(List<? extends Media> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMedia.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deferred list update. Every subscription replaces or inserts all items again and emits their
   * ids.
   */
  @Override
  public Single<List<Long>> updateEntitiesSingle(final List<? extends Media> items) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        List<Long> _result;
        __db.beginTransaction();
        try {
          _result = __insertionAdapterOfMedia.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes the row whose internalId matches the item, inside its own transaction.
   */
  @Override
  public void deleteEntities(Media item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, but that count is discarded, so the caller
      // cannot tell whether a matching row existed.
      __deletionAdapterOfMedia.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every item's row in one transaction; a failure part way through rolls back the
   * deletions already made in this call.
   */
  @Override
  public void deleteEntities(List<? extends Media> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per item, binding each internalId in turn.
      __deletionAdapterOfMedia.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the parent class's deleteByChatId in a transaction. Every statement that method runs
   * then commits together, or is undone if it throws, and its list result is passed through
   * unchanged.
   */
  @Override
  public List<Media> deleteByChatId(final long chatId) {
    __db.beginTransaction();
    try {
      List<Media> _result = super.deleteByChatId(chatId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent implementation inside one transaction, so any reads and writes it makes for
   * the list are committed as a unit.
   */
  @Override
  public void insertMediaBaseOnInternalMessageId(final List<Media> items) {
    __db.beginTransaction();
    try {
      super.insertMediaBaseOnInternalMessageId(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the parent's update logic for the given MediaUpdateQuery within a single transaction,
   * so a failure leaves the table unchanged.
   */
  @Override
  public void updateMedia(final MediaUpdateQuery query) {
    __db.beginTransaction();
    try {
      super.updateMedia(query);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs a caller-supplied query and decodes every row into a Media. The result holds one element
   * per cursor row, in cursor order, and an empty cursor yields an empty list, never null.
   */
  @Override
  public List<Media> getAllEntities(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query runs without copying the cursor and without a cancellation signal; decoding
    // depends on the column names the query projects.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is presized to the cursor's row count, so adding the rows does not grow it.
      final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Media _item;
        // The converter looks up column indices on every call. Columns missing from the query's
        // projection fall back to 0 or null instead of failing.
        _item = __entityCursorConverter_comSelvevikDbEntityAttachmentsMedia(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if decoding a row throws part way through the loop.
      _cursor.close();
    }
  }

  /**
   * Deferred version of getAllEntities. Each subscription re-runs the query and emits the decoded
   * list, which is empty when no rows match.
   */
  @Override
  public Single<List<Media>> getAllEntitiesSingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<List<Media>>() {
      @Override
      public List<Media> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Media _item;
            _item = __entityCursorConverter_comSelvevikDbEntityAttachmentsMedia(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns the first row as a Media, ignoring any further rows, or null when the query matches
   * nothing.
   */
  @Override
  public Media getEntity(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final Media _result;
      // moveToFirst returns false for an empty result, and that false drives the null branch.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSelvevikDbEntityAttachmentsMedia(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Single version of getEntity. Because an RxJava Single cannot emit null, an empty result is
   * turned into an error here instead.
   */
  @Override
  public Single<Media> getEntitySingle(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<Media>() {
      @Override
      public Media call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Media _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comSelvevikDbEntityAttachmentsMedia(_cursor);
          } else {
            _result = null;
          }
          if(_result == null) {
            // The exception message includes the query's SQL, so a subscriber's error shows which
            // lookup returned no rows.
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Runs a caller-supplied statement in a transaction and reads column 0 of its first row as a
   * flag. For example, a first row holding 3 gives true, while 0, NULL or no row at all gives
   * false.
   */
  @Override
  public boolean deleteEntity(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      boolean _result = false;
      final Cursor _cursor = DBUtil.query(__db, query, false, null);
      try {
        if(_cursor.moveToFirst()) {
          final Integer _tmp;
          // The null check comes first so that a NULL value in column 0 is treated as 0, not
          // passed through getInt.
          if(_cursor.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(0);
          }
          // Unboxes with 0 as the default, so a NULL first column counts as false.
          final int _tmp_1 = _tmp == null ? 0 : _tmp;
          _result = _tmp_1 != 0;
        }
        // The transaction is committed whatever the flag turns out to be, including when the query
        // returned no rows.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor before the outer finally ends the transaction, which
        // keeps the cursor's lifetime inside the transaction.
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Produces a stream that runs the query once and again after each invalidation of
   * attachments_media. Every emission is a freshly decoded list read outside any transaction.
   */
  @Override
  protected Flowable<List<Media>> getAllMediaFlowable(SimpleSQLiteQuery query) {
    final SimpleSQLiteQuery _internalQuery = query;
    // Only attachments_media is observed, so changes to any other table the query might read do
    // not trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"attachments_media"}, new Callable<List<Media>>() {
      @Override
      public List<Media> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<Media> _result = new ArrayList<Media>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Media _item;
            _item = __entityCursorConverter_comSelvevikDbEntityAttachmentsMedia(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Streams media rows paired with their messages. It re-runs whenever messages or
   * attachments_media changes, and it decodes each emission inside one transaction.
   */
  @Override
  protected Flowable<List<MediaWithMessage>> getAllMediaWithMessageFlowable(
      SimpleSQLiteQuery query) {
    final SimpleSQLiteQuery _internalQuery = query;
    // The true flag makes Room run the callable in a transaction, and both tables are observed
    // because the emission reads from both.
    return RxRoom.createFlowable(__db, true, new String[]{"messages","attachments_media"}, new Callable<List<MediaWithMessage>>() {
      @Override
      public List<MediaWithMessage> call() throws Exception {
        // The media query and the message lookups run in one transaction, so the pairs come from a
        // single consistent state of the two tables.
        __db.beginTransaction();
        try {
          final List<MediaWithMessage> _result = new ArrayList<MediaWithMessage>();
          // This query passes true for cursor copying, unlike the plain list readers above.
          final Cursor _cursor = DBUtil.query(__db, _internalQuery, true, null);
          try {
            // CursorUtil.getColumnIndex gives -1 for a column the query did not project. Every
            // read below checks for -1 and falls back to 0, false or null.
            final int _cursorIndexOfInternalMessageId = CursorUtil.getColumnIndex(_cursor, "internalMessageId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfSizeInBytes = CursorUtil.getColumnIndex(_cursor, "sizeInBytes");
            final int _cursorIndexOfCreationDateInMillis = CursorUtil.getColumnIndex(_cursor, "creationDateInMillis");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndex(_cursor, "mimeType");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndex(_cursor, "thumbnailUrl");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
            final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndex(_cursor, "durationInSeconds");
            final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndex(_cursor, "uploadStatus");
            final int _cursorIndexOfInternalId = CursorUtil.getColumnIndex(_cursor, "internalId");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chatId");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, "messageId");
            final int _cursorIndexOfPositionInMessage = CursorUtil.getColumnIndex(_cursor, "positionInMessage");
            // Keyed by internalMessageId. The values start as null placeholders and are filled in
            // by the relationship fetch.
            final LongSparseArray<Message> _collectionMessage = new LongSparseArray<Message>();
            while(_cursor.moveToNext()) {
              final long _key;
              // Media rows that share an internalMessageId collapse into one key, so each message
              // is looked up only once.
              _key = _cursor.getLong(_cursorIndexOfInternalMessageId);
              _collectionMessage.put(_key, null);
            }
            // Rewinds to before the first row, so the next moveToNext starts the pairing pass at
            // row 0.
            _cursor.moveToPosition(-1);
            // After this call, each key maps to its Message, or stays null if messages has no row
            // with that internalId.
            __fetchRelationshipmessagesAscomSelvevikDbEntityMessageMessage(_collectionMessage);
            while(_cursor.moveToNext()) {
              final com.selvevik.db.entity.attachments.Media _item;
              // A row in which all 15 media columns are NULL or absent gives a null Media instead
              // of an object full of defaults; the pair is still added, with whatever message
              // matches its key.
              if((_cursorIndexOfInternalMessageId == -1 || _cursor.isNull(_cursorIndexOfInternalMessageId)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfSizeInBytes == -1 || _cursor.isNull(_cursorIndexOfSizeInBytes)) && (_cursorIndexOfCreationDateInMillis == -1 || _cursor.isNull(_cursorIndexOfCreationDateInMillis)) && (_cursorIndexOfMimeType == -1 || _cursor.isNull(_cursorIndexOfMimeType)) && (_cursorIndexOfUrl == -1 || _cursor.isNull(_cursorIndexOfUrl)) && (_cursorIndexOfThumbnailUrl == -1 || _cursor.isNull(_cursorIndexOfThumbnailUrl)) && (_cursorIndexOfHeight == -1 || _cursor.isNull(_cursorIndexOfHeight)) && (_cursorIndexOfWidth == -1 || _cursor.isNull(_cursorIndexOfWidth)) && (_cursorIndexOfDurationInSeconds == -1 || _cursor.isNull(_cursorIndexOfDurationInSeconds)) && (_cursorIndexOfUploadStatus == -1 || _cursor.isNull(_cursorIndexOfUploadStatus)) && (_cursorIndexOfInternalId == -1 || _cursor.isNull(_cursorIndexOfInternalId)) && (_cursorIndexOfChatId == -1 || _cursor.isNull(_cursorIndexOfChatId)) && (_cursorIndexOfMessageId == -1 || _cursor.isNull(_cursorIndexOfMessageId)) && (_cursorIndexOfPositionInMessage == -1 || _cursor.isNull(_cursorIndexOfPositionInMessage))) {
                _item = null;
              } else {
                // The fields that follow mirror the single-row converter: primitive columns are
                // read directly, and absent columns use 0 or null.
                final long _tmpInternalMessageId;
                if (_cursorIndexOfInternalMessageId == -1) {
                  _tmpInternalMessageId = 0;
                } else {
                  _tmpInternalMessageId = _cursor.getLong(_cursorIndexOfInternalMessageId);
                }
                final String _tmpName;
                if (_cursorIndexOfName == -1) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpSizeInBytes;
                if (_cursorIndexOfSizeInBytes == -1) {
                  _tmpSizeInBytes = 0;
                } else {
                  _tmpSizeInBytes = _cursor.getLong(_cursorIndexOfSizeInBytes);
                }
                final long _tmpCreationDateInMillis;
                if (_cursorIndexOfCreationDateInMillis == -1) {
                  _tmpCreationDateInMillis = 0;
                } else {
                  _tmpCreationDateInMillis = _cursor.getLong(_cursorIndexOfCreationDateInMillis);
                }
                final String _tmpMimeType;
                if (_cursorIndexOfMimeType == -1) {
                  _tmpMimeType = null;
                } else {
                  _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final String _tmpUrl;
                if (_cursorIndexOfUrl == -1) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursorIndexOfThumbnailUrl == -1) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                final int _tmpHeight;
                if (_cursorIndexOfHeight == -1) {
                  _tmpHeight = 0;
                } else {
                  _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                }
                final int _tmpWidth;
                if (_cursorIndexOfWidth == -1) {
                  _tmpWidth = 0;
                } else {
                  _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                }
                final Long _tmpDurationInSeconds;
                // Duration is the only nullable number, so it alone is checked with isNull; a NULL
                // value stays null rather than being read with getLong.
                if (_cursorIndexOfDurationInSeconds == -1 || _cursor.isNull(_cursorIndexOfDurationInSeconds)) {
                  _tmpDurationInSeconds = null;
                } else {
                  _tmpDurationInSeconds = _cursor.getLong(_cursorIndexOfDurationInSeconds);
                }
                final com.selvevik.db.entity.attachments.Media.Status _tmpUploadStatus;
                if (_cursorIndexOfUploadStatus == -1) {
                  _tmpUploadStatus = null;
                } else {
                  final String _tmp;
                  _tmp = _cursor.getString(_cursorIndexOfUploadStatus);
                  // The raw text, which may be null, goes to the converter, and the Status the
                  // converter returns is used as is.
                  _tmpUploadStatus = __mediaStatusConverter.toType(_tmp);
                }
                final long _tmpInternalId;
                if (_cursorIndexOfInternalId == -1) {
                  _tmpInternalId = 0;
                } else {
                  _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
                }
                final com.selvevik.db.entity.attachments.MediaId _tmpId;
                // The MediaId is null only when chatId, messageId and positionInMessage are all
                // NULL or absent. For example, chatId 7 with the other two NULL still builds a
                // MediaId, with the other two read through getLong.
                if(!((_cursorIndexOfChatId == -1 || _cursor.isNull(_cursorIndexOfChatId)) && (_cursorIndexOfMessageId == -1 || _cursor.isNull(_cursorIndexOfMessageId)) && (_cursorIndexOfPositionInMessage == -1 || _cursor.isNull(_cursorIndexOfPositionInMessage)))) {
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
                  final long _tmpPositionInMessage;
                  if (_cursorIndexOfPositionInMessage == -1) {
                    _tmpPositionInMessage = 0;
                  } else {
                    _tmpPositionInMessage = _cursor.getLong(_cursorIndexOfPositionInMessage);
                  }
                  _tmpId = new MediaId(_tmpChatId,_tmpMessageId,_tmpPositionInMessage);
                } else  {
                  _tmpId = null;
                }
                // The argument order must match the Media constructor: id first, internalId last.
                _item = new Media(_tmpId,_tmpInternalMessageId,_tmpName,_tmpSizeInBytes,_tmpCreationDateInMillis,_tmpMimeType,_tmpUrl,_tmpThumbnailUrl,_tmpHeight,_tmpWidth,_tmpDurationInSeconds,_tmpUploadStatus,_tmpInternalId);
              }
              final Message _tmpMessage;
              final long _tmpKey;
              // The key is read again from the current row, and the lookup returns null when no
              // message was found for it.
              _tmpKey = _cursor.getLong(_cursorIndexOfInternalMessageId);
              _tmpMessage = _collectionMessage.get(_tmpKey);
              // Exactly one pair is added per cursor row, in cursor order, even when the media or
              // the message part is null.
              _result.add(new MediaWithMessage(_item,_tmpMessage));
            }
            // Commits the read-only transaction before the cursor is closed and the list is
            // returned.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Single-pair stream. It fetches messages for the keys of every row the query returns, but
   * builds a pair only from the first row.
   */
  @Override
  protected Flowable<MediaWithMessage> getMediaWithMessageFlowable(SimpleSQLiteQuery query) {
    final SimpleSQLiteQuery _internalQuery = query;
    return RxRoom.createFlowable(__db, true, new String[]{"messages","attachments_media"}, new Callable<MediaWithMessage>() {
      @Override
      public MediaWithMessage call() throws Exception {
        __db.beginTransaction();
        try {
          final MediaWithMessage _result;
          final Cursor _cursor = DBUtil.query(__db, _internalQuery, true, null);
          try {
            final int _cursorIndexOfInternalMessageId = CursorUtil.getColumnIndex(_cursor, "internalMessageId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfSizeInBytes = CursorUtil.getColumnIndex(_cursor, "sizeInBytes");
            final int _cursorIndexOfCreationDateInMillis = CursorUtil.getColumnIndex(_cursor, "creationDateInMillis");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndex(_cursor, "mimeType");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndex(_cursor, "thumbnailUrl");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
            final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndex(_cursor, "durationInSeconds");
            final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndex(_cursor, "uploadStatus");
            final int _cursorIndexOfInternalId = CursorUtil.getColumnIndex(_cursor, "internalId");
            final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chatId");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, "messageId");
            final int _cursorIndexOfPositionInMessage = CursorUtil.getColumnIndex(_cursor, "positionInMessage");
            final LongSparseArray<Message> _collectionMessage = new LongSparseArray<Message>();
            // Each row's key is collected, not just the first row's, so a query that returns
            // several rows still triggers a lookup for every distinct key.
            while(_cursor.moveToNext()) {
              final long _key;
              _key = _cursor.getLong(_cursorIndexOfInternalMessageId);
              _collectionMessage.put(_key, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmessagesAscomSelvevikDbEntityMessageMessage(_collectionMessage);
            // Only the first row becomes the result; any further rows are ignored apart from the
            // key collection done above.
            if(_cursor.moveToFirst()) {
              final com.selvevik.db.entity.attachments.Media _tmpMedia;
              // If every media column of the first row is NULL or absent, the pair carries a null
              // Media but still gets the message looked up by its key.
              if((_cursorIndexOfInternalMessageId == -1 || _cursor.isNull(_cursorIndexOfInternalMessageId)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfSizeInBytes == -1 || _cursor.isNull(_cursorIndexOfSizeInBytes)) && (_cursorIndexOfCreationDateInMillis == -1 || _cursor.isNull(_cursorIndexOfCreationDateInMillis)) && (_cursorIndexOfMimeType == -1 || _cursor.isNull(_cursorIndexOfMimeType)) && (_cursorIndexOfUrl == -1 || _cursor.isNull(_cursorIndexOfUrl)) && (_cursorIndexOfThumbnailUrl == -1 || _cursor.isNull(_cursorIndexOfThumbnailUrl)) && (_cursorIndexOfHeight == -1 || _cursor.isNull(_cursorIndexOfHeight)) && (_cursorIndexOfWidth == -1 || _cursor.isNull(_cursorIndexOfWidth)) && (_cursorIndexOfDurationInSeconds == -1 || _cursor.isNull(_cursorIndexOfDurationInSeconds)) && (_cursorIndexOfUploadStatus == -1 || _cursor.isNull(_cursorIndexOfUploadStatus)) && (_cursorIndexOfInternalId == -1 || _cursor.isNull(_cursorIndexOfInternalId)) && (_cursorIndexOfChatId == -1 || _cursor.isNull(_cursorIndexOfChatId)) && (_cursorIndexOfMessageId == -1 || _cursor.isNull(_cursorIndexOfMessageId)) && (_cursorIndexOfPositionInMessage == -1 || _cursor.isNull(_cursorIndexOfPositionInMessage))) {
                _tmpMedia = null;
              } else {
                final long _tmpInternalMessageId;
                if (_cursorIndexOfInternalMessageId == -1) {
                  _tmpInternalMessageId = 0;
                } else {
                  _tmpInternalMessageId = _cursor.getLong(_cursorIndexOfInternalMessageId);
                }
                final String _tmpName;
                if (_cursorIndexOfName == -1) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpSizeInBytes;
                if (_cursorIndexOfSizeInBytes == -1) {
                  _tmpSizeInBytes = 0;
                } else {
                  _tmpSizeInBytes = _cursor.getLong(_cursorIndexOfSizeInBytes);
                }
                final long _tmpCreationDateInMillis;
                if (_cursorIndexOfCreationDateInMillis == -1) {
                  _tmpCreationDateInMillis = 0;
                } else {
                  _tmpCreationDateInMillis = _cursor.getLong(_cursorIndexOfCreationDateInMillis);
                }
                final String _tmpMimeType;
                if (_cursorIndexOfMimeType == -1) {
                  _tmpMimeType = null;
                } else {
                  _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final String _tmpUrl;
                if (_cursorIndexOfUrl == -1) {
                  _tmpUrl = null;
                } else {
                  _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursorIndexOfThumbnailUrl == -1) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                final int _tmpHeight;
                if (_cursorIndexOfHeight == -1) {
                  _tmpHeight = 0;
                } else {
                  _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                }
                final int _tmpWidth;
                if (_cursorIndexOfWidth == -1) {
                  _tmpWidth = 0;
                } else {
                  _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                }
                final Long _tmpDurationInSeconds;
                if (_cursorIndexOfDurationInSeconds == -1 || _cursor.isNull(_cursorIndexOfDurationInSeconds)) {
                  _tmpDurationInSeconds = null;
                } else {
                  _tmpDurationInSeconds = _cursor.getLong(_cursorIndexOfDurationInSeconds);
                }
                final com.selvevik.db.entity.attachments.Media.Status _tmpUploadStatus;
                if (_cursorIndexOfUploadStatus == -1) {
                  _tmpUploadStatus = null;
                } else {
                  final String _tmp;
                  _tmp = _cursor.getString(_cursorIndexOfUploadStatus);
                  _tmpUploadStatus = __mediaStatusConverter.toType(_tmp);
                }
                final long _tmpInternalId;
                if (_cursorIndexOfInternalId == -1) {
                  _tmpInternalId = 0;
                } else {
                  _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
                }
                final com.selvevik.db.entity.attachments.MediaId _tmpId;
                // The MediaId follows the same rule as in the list stream: it is built when at
                // least one of its three columns holds a value.
                if(!((_cursorIndexOfChatId == -1 || _cursor.isNull(_cursorIndexOfChatId)) && (_cursorIndexOfMessageId == -1 || _cursor.isNull(_cursorIndexOfMessageId)) && (_cursorIndexOfPositionInMessage == -1 || _cursor.isNull(_cursorIndexOfPositionInMessage)))) {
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
                  final long _tmpPositionInMessage;
                  if (_cursorIndexOfPositionInMessage == -1) {
                    _tmpPositionInMessage = 0;
                  } else {
                    _tmpPositionInMessage = _cursor.getLong(_cursorIndexOfPositionInMessage);
                  }
                  _tmpId = new MediaId(_tmpChatId,_tmpMessageId,_tmpPositionInMessage);
                } else  {
                  _tmpId = null;
                }
                _tmpMedia = new Media(_tmpId,_tmpInternalMessageId,_tmpName,_tmpSizeInBytes,_tmpCreationDateInMillis,_tmpMimeType,_tmpUrl,_tmpThumbnailUrl,_tmpHeight,_tmpWidth,_tmpDurationInSeconds,_tmpUploadStatus,_tmpInternalId);
              }
              final Message _tmpMessage;
              final long _tmpKey;
              // The message is taken from the map filled by the batch fetch, or null when none was
              // found for this internalMessageId.
              _tmpKey = _cursor.getLong(_cursorIndexOfInternalMessageId);
              _tmpMessage = _collectionMessage.get(_tmpKey);
              _result = new MediaWithMessage(_tmpMedia,_tmpMessage);
            } else {
              // An empty query result gives null here instead of an error.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Fills each key of _map with the Message whose internalId equals that key. Keys with no
   * matching row keep the value they had, null in the callers, and the map's key set is never
   * changed.
   */
  private void __fetchRelationshipmessagesAscomSelvevikDbEntityMessageMessage(
      LongSparseArray<Message> _map) {
    // An empty map returns at once, so no SQL with an empty IN list is ever built.
    if (_map.isEmpty()) {
      return;
    }
    // query in batches of at most MAX_BIND_PARAMETER_CNT keys and copy each batch's results back
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // A fresh batch map is created after every flush, so no key is queried twice. The
      // capacity only sizes the backing arrays and does not limit what the map can hold.
      LongSparseArray<Message> _tmpInnerMap = new LongSparseArray<Message>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // _tmpIndex counts the keys in the current batch, and _mapIndex walks the full map from the
      // first key.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The current values are copied along with the keys, so a key without a matching message
        // keeps its old value after putAll.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is exactly MAX_BIND_PARAMETER_CNT keys. It is not larger than the limit, so
        // the recursive call takes the single-query path below.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmessagesAscomSelvevikDbEntityMessageMessage(_tmpInnerMap);
          // Every key in the batch already exists in _map, so putAll only replaces values. The
          // size of _map and the positions used by keyAt therefore stay fixed while the loop runs.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<Message>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial batch. For example, with a limit of L and 2L+5 keys, the queries
      // cover L, L and then 5 keys.
      if(_tmpIndex > 0) {
        __fetchRelationshipmessagesAscomSelvevikDbEntityMessageMessage(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returning here skips the single query, since the batches have already covered every key.
      return;
    }
    // Builds one SELECT over every message column, with an IN list that has one placeholder per
    // key in the map.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `internalCounterId`,`senderId`,`date`,`position`,`status`,`type`,`replyMsgId`,`peerId`,`editDate`,`deleted`,`message`,`entities`,`buttonsMarkup`,`internalId`,`chatId`,`messageId`,`forward_date`,`forward_groupId`,`forward_groupMsgId`,`forward_groupName`,`forward_userId`,`system_argString`,`system_groupCall_callInitiatorId`,`system_groupCall_duration`,`system_groupCall_endCallReason`,`system_groupCallStart_callInitiatorId`,`system_groupCreate_name`,`system_groupCreate_userId`,`system_groupRename_name`,`system_groupRename_userId`,`system_messagePin_messageId`,`system_messagePin_pinId`,`system_messagePin_userId`,`system_messageUnpin_messageId`,`system_messageUnpin_pinId`,`system_messageUnpin_userId`,`system_participantAdd_userId`,`system_participantAdd_users`,`system_participantJoin_userId`,`system_participantLeave_userId`,`system_participantRemove_userId`,`system_participantRemove_users`,`media_audio_fileName`,`media_audio_length`,`media_audio_mimeType`,`media_audio_url`,`media_audio_duration`,`media_contact_firstName`,`media_contact_phoneNumber`,`media_contact_lastName`,`media_contact_photo`,`media_contact_userId`,`media_location_latitude`,`media_location_longitude`,`media_location_address`,`media_location_description`,`media_location_title`,`media_sticker_emoji`,`media_sticker_id`,`media_sticker_packId`,`media_voice_duration`,`media_voice_fileName`,`media_voice_length`,`media_voice_mimeType`,`media_voice_url`,`media_voice_waveform` FROM `messages` WHERE `internalId` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated ? per key; _inputSize is at most the bind limit, because larger
    // maps were split above.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No parameters come before the IN list, so the argument count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind positions start at 1 and follow keyAt order, so the i-th placeholder receives the i-th
    // key.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Rows come back in whatever order SQLite chooses; they are matched to keys by value, not by
    // position.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Rows are matched to keys through the internalId column; if the query result lacks it,
      // nothing can be matched, and the map is left as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "internalId");
      if (_itemKeyIndex == -1) {
        // Returning from inside the try still closes the cursor through the finally block.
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
      final int _cursorIndexOfForwardDate = CursorUtil.getColumnIndex(_cursor, "forward_date");
      final int _cursorIndexOfForwardGroupId = CursorUtil.getColumnIndex(_cursor, "forward_groupId");
      final int _cursorIndexOfForwardGroupMsgId = CursorUtil.getColumnIndex(_cursor, "forward_groupMsgId");
      final int _cursorIndexOfForwardGroupName = CursorUtil.getColumnIndex(_cursor, "forward_groupName");
      final int _cursorIndexOfForwardUserId = CursorUtil.getColumnIndex(_cursor, "forward_userId");
      final int _cursorIndexOfSystemArgString = CursorUtil.getColumnIndex(_cursor, "system_argString");
      final int _cursorIndexOfSystemGroupCallCallInitiatorId = CursorUtil.getColumnIndex(_cursor, "system_groupCall_callInitiatorId");
      final int _cursorIndexOfSystemGroupCallDuration = CursorUtil.getColumnIndex(_cursor, "system_groupCall_duration");
      final int _cursorIndexOfSystemGroupCallEndCallReason = CursorUtil.getColumnIndex(_cursor, "system_groupCall_endCallReason");
      final int _cursorIndexOfSystemGroupCallStartCallInitiatorId = CursorUtil.getColumnIndex(_cursor, "system_groupCallStart_callInitiatorId");
      final int _cursorIndexOfSystemGroupCreateName = CursorUtil.getColumnIndex(_cursor, "system_groupCreate_name");
      final int _cursorIndexOfSystemGroupCreateUserId = CursorUtil.getColumnIndex(_cursor, "system_groupCreate_userId");
      final int _cursorIndexOfSystemGroupRenameName = CursorUtil.getColumnIndex(_cursor, "system_groupRename_name");
      final int _cursorIndexOfSystemGroupRenameUserId = CursorUtil.getColumnIndex(_cursor, "system_groupRename_userId");
      final int _cursorIndexOfSystemMessagePinMessageId = CursorUtil.getColumnIndex(_cursor, "system_messagePin_messageId");
      final int _cursorIndexOfSystemMessagePinPinId = CursorUtil.getColumnIndex(_cursor, "system_messagePin_pinId");
      final int _cursorIndexOfSystemMessagePinUserId = CursorUtil.getColumnIndex(_cursor, "system_messagePin_userId");
      final int _cursorIndexOfSystemMessageUnpinMessageId = CursorUtil.getColumnIndex(_cursor, "system_messageUnpin_messageId");
      final int _cursorIndexOfSystemMessageUnpinPinId = CursorUtil.getColumnIndex(_cursor, "system_messageUnpin_pinId");
      final int _cursorIndexOfSystemMessageUnpinUserId = CursorUtil.getColumnIndex(_cursor, "system_messageUnpin_userId");
      final int _cursorIndexOfSystemParticipantAddUserId = CursorUtil.getColumnIndex(_cursor, "system_participantAdd_userId");
      final int _cursorIndexOfSystemParticipantAddUsers = CursorUtil.getColumnIndex(_cursor, "system_participantAdd_users");
      final int _cursorIndexOfSystemParticipantJoinUserId = CursorUtil.getColumnIndex(_cursor, "system_participantJoin_userId");
      final int _cursorIndexOfSystemParticipantLeaveUserId = CursorUtil.getColumnIndex(_cursor, "system_participantLeave_userId");
      final int _cursorIndexOfSystemParticipantRemoveUserId = CursorUtil.getColumnIndex(_cursor, "system_participantRemove_userId");
      final int _cursorIndexOfSystemParticipantRemoveUsers = CursorUtil.getColumnIndex(_cursor, "system_participantRemove_users");
      final int _cursorIndexOfMediaAudioFileName = CursorUtil.getColumnIndex(_cursor, "media_audio_fileName");
      final int _cursorIndexOfMediaAudioLength = CursorUtil.getColumnIndex(_cursor, "media_audio_length");
      final int _cursorIndexOfMediaAudioMimeType = CursorUtil.getColumnIndex(_cursor, "media_audio_mimeType");
      final int _cursorIndexOfMediaAudioUrl = CursorUtil.getColumnIndex(_cursor, "media_audio_url");
      final int _cursorIndexOfMediaAudioDuration = CursorUtil.getColumnIndex(_cursor, "media_audio_duration");
      final int _cursorIndexOfMediaContactFirstName = CursorUtil.getColumnIndex(_cursor, "media_contact_firstName");
      final int _cursorIndexOfMediaContactPhoneNumber = CursorUtil.getColumnIndex(_cursor, "media_contact_phoneNumber");
      final int _cursorIndexOfMediaContactLastName = CursorUtil.getColumnIndex(_cursor, "media_contact_lastName");
      final int _cursorIndexOfMediaContactPhoto = CursorUtil.getColumnIndex(_cursor, "media_contact_photo");
      final int _cursorIndexOfMediaContactUserId = CursorUtil.getColumnIndex(_cursor, "media_contact_userId");
      final int _cursorIndexOfMediaLocationLatitude = CursorUtil.getColumnIndex(_cursor, "media_location_latitude");
      final int _cursorIndexOfMediaLocationLongitude = CursorUtil.getColumnIndex(_cursor, "media_location_longitude");
      final int _cursorIndexOfMediaLocationAddress = CursorUtil.getColumnIndex(_cursor, "media_location_address");
      final int _cursorIndexOfMediaLocationDescription = CursorUtil.getColumnIndex(_cursor, "media_location_description");
      final int _cursorIndexOfMediaLocationTitle = CursorUtil.getColumnIndex(_cursor, "media_location_title");
      final int _cursorIndexOfMediaStickerEmoji = CursorUtil.getColumnIndex(_cursor, "media_sticker_emoji");
      final int _cursorIndexOfMediaStickerId = CursorUtil.getColumnIndex(_cursor, "media_sticker_id");
      final int _cursorIndexOfMediaStickerPackId = CursorUtil.getColumnIndex(_cursor, "media_sticker_packId");
      final int _cursorIndexOfMediaVoiceDuration = CursorUtil.getColumnIndex(_cursor, "media_voice_duration");
      final int _cursorIndexOfMediaVoiceFileName = CursorUtil.getColumnIndex(_cursor, "media_voice_fileName");
      final int _cursorIndexOfMediaVoiceLength = CursorUtil.getColumnIndex(_cursor, "media_voice_length");
      final int _cursorIndexOfMediaVoiceMimeType = CursorUtil.getColumnIndex(_cursor, "media_voice_mimeType");
      final int _cursorIndexOfMediaVoiceUrl = CursorUtil.getColumnIndex(_cursor, "media_voice_url");
      final int _cursorIndexOfMediaVoiceWaveform = CursorUtil.getColumnIndex(_cursor, "media_voice_waveform");
      // Each row is decoded fully and stored under its internalId. A later row with the same
      // internalId would overwrite the earlier one.
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys that were requested are filled. The check also keeps the map's key set
        // unchanged, which the batching loop above relies on.
        if (_map.containsKey(_tmpKey)) {
          final com.selvevik.db.entity.message.Message _item_1;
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
          // Status and type are stored as text and turned back into enum values by their
          // converters, with the raw string, possibly null, passed in.
          final com.selvevik.db.entity.message.Message.Status _tmpStatus;
          if (_cursorIndexOfStatus == -1) {
            _tmpStatus = null;
          } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = __enumMessageStatusToStringConverter.toType(_tmp);
          }
          final com.selvevik.db.entity.message.Message.Type _tmpType;
          if (_cursorIndexOfType == -1) {
            _tmpType = null;
          } else {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __enumMessageTypeToStringConverter.toType(_tmp_1);
          }
          // replyMsgId, peerId and editDate are nullable, so each is checked with isNull and stays
          // null instead of being read as a number.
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
          // The deleted flag is stored as an integer; any non-zero value, such as 1, reads as
          // true.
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
          // The entities column holds JSON text, which the converter turns into a list; the
          // column's raw text is passed in as it is.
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
          final long _tmpInternalId;
          if (_cursorIndexOfInternalId == -1) {
            _tmpInternalId = 0;
          } else {
            _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
          }
          // The MessageId is null only when both chatId and messageId are NULL or absent; if
          // either has a value, a MessageId is built from both.
          final com.selvevik.db.entity.message.MessageId _tmpId;
          if(!((_cursorIndexOfChatId == -1 || _cursor.isNull(_cursorIndexOfChatId)) && (_cursorIndexOfMessageId == -1 || _cursor.isNull(_cursorIndexOfMessageId)))) {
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
          } else  {
            _tmpId = null;
          }
          // The forward part is built when any of its five columns holds a value. Each nullable
          // field inside it keeps its own null, so a row holding only forward_userId gives a
          // MessageForward whose other fields are null.
          final com.selvevik.db.entity.message.MessageForward _tmpForward;
          if(!((_cursorIndexOfForwardDate == -1 || _cursor.isNull(_cursorIndexOfForwardDate)) && (_cursorIndexOfForwardGroupId == -1 || _cursor.isNull(_cursorIndexOfForwardGroupId)) && (_cursorIndexOfForwardGroupMsgId == -1 || _cursor.isNull(_cursorIndexOfForwardGroupMsgId)) && (_cursorIndexOfForwardGroupName == -1 || _cursor.isNull(_cursorIndexOfForwardGroupName)) && (_cursorIndexOfForwardUserId == -1 || _cursor.isNull(_cursorIndexOfForwardUserId)))) {
            final Long _tmpDate1;
            if (_cursorIndexOfForwardDate == -1 || _cursor.isNull(_cursorIndexOfForwardDate)) {
              _tmpDate1 = null;
            } else {
              _tmpDate1 = _cursor.getLong(_cursorIndexOfForwardDate);
            }
            final Long _tmpGroupId;
            if (_cursorIndexOfForwardGroupId == -1 || _cursor.isNull(_cursorIndexOfForwardGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfForwardGroupId);
            }
            final Long _tmpGroupMsgId;
            if (_cursorIndexOfForwardGroupMsgId == -1 || _cursor.isNull(_cursorIndexOfForwardGroupMsgId)) {
              _tmpGroupMsgId = null;
            } else {
              _tmpGroupMsgId = _cursor.getLong(_cursorIndexOfForwardGroupMsgId);
            }
            final String _tmpGroupName;
            if (_cursorIndexOfForwardGroupName == -1) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfForwardGroupName);
            }
            final Long _tmpUserId;
            if (_cursorIndexOfForwardUserId == -1 || _cursor.isNull(_cursorIndexOfForwardUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfForwardUserId);
            }
            _tmpForward = new MessageForward(_tmpDate1,_tmpGroupId,_tmpGroupMsgId,_tmpGroupName,_tmpUserId);
          } else  {
            _tmpForward = null;
          }
          // The system part exists when any of its 21 columns holds a value. Each event inside it
          // is then built on its own terms, so a row holding only the rename columns gives a
          // MessageSystem whose only non-null event is groupRename.
          final com.selvevik.db.entity.message.system.MessageSystem _tmpSystem;
          if(!((_cursorIndexOfSystemArgString == -1 || _cursor.isNull(_cursorIndexOfSystemArgString)) && (_cursorIndexOfSystemGroupCallCallInitiatorId == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCallCallInitiatorId)) && (_cursorIndexOfSystemGroupCallDuration == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCallDuration)) && (_cursorIndexOfSystemGroupCallEndCallReason == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCallEndCallReason)) && (_cursorIndexOfSystemGroupCallStartCallInitiatorId == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCallStartCallInitiatorId)) && (_cursorIndexOfSystemGroupCreateName == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCreateName)) && (_cursorIndexOfSystemGroupCreateUserId == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCreateUserId)) && (_cursorIndexOfSystemGroupRenameName == -1 || _cursor.isNull(_cursorIndexOfSystemGroupRenameName)) && (_cursorIndexOfSystemGroupRenameUserId == -1 || _cursor.isNull(_cursorIndexOfSystemGroupRenameUserId)) && (_cursorIndexOfSystemMessagePinMessageId == -1 || _cursor.isNull(_cursorIndexOfSystemMessagePinMessageId)) && (_cursorIndexOfSystemMessagePinPinId == -1 || _cursor.isNull(_cursorIndexOfSystemMessagePinPinId)) && (_cursorIndexOfSystemMessagePinUserId == -1 || _cursor.isNull(_cursorIndexOfSystemMessagePinUserId)) && (_cursorIndexOfSystemMessageUnpinMessageId == -1 || _cursor.isNull(_cursorIndexOfSystemMessageUnpinMessageId)) && (_cursorIndexOfSystemMessageUnpinPinId == -1 || _cursor.isNull(_cursorIndexOfSystemMessageUnpinPinId)) && (_cursorIndexOfSystemMessageUnpinUserId == -1 || _cursor.isNull(_cursorIndexOfSystemMessageUnpinUserId)) && (_cursorIndexOfSystemParticipantAddUserId == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantAddUserId)) && (_cursorIndexOfSystemParticipantAddUsers == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantAddUsers)) && (_cursorIndexOfSystemParticipantJoinUserId == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantJoinUserId)) && (_cursorIndexOfSystemParticipantLeaveUserId == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantLeaveUserId)) && (_cursorIndexOfSystemParticipantRemoveUserId == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantRemoveUserId)) && (_cursorIndexOfSystemParticipantRemoveUsers == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantRemoveUsers)))) {
            // argString is read whenever its column is projected, even if NULL, and the converter
            // receives that raw text.
            final List<String> _tmpArgString;
            if (_cursorIndexOfSystemArgString == -1) {
              _tmpArgString = null;
            } else {
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfSystemArgString);
              _tmpArgString = __listStringEntityToJsonConverter.fromJson(_tmp_5);
            }
            final MessageSystemCall _tmpGroupCall;
            // The group call event is built when any of its three columns holds a value; its
            // initiator id and duration are primitives.
            if(!((_cursorIndexOfSystemGroupCallCallInitiatorId == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCallCallInitiatorId)) && (_cursorIndexOfSystemGroupCallDuration == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCallDuration)) && (_cursorIndexOfSystemGroupCallEndCallReason == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCallEndCallReason)))) {
              final long _tmpCallInitiatorId;
              if (_cursorIndexOfSystemGroupCallCallInitiatorId == -1) {
                _tmpCallInitiatorId = 0;
              } else {
                _tmpCallInitiatorId = _cursor.getLong(_cursorIndexOfSystemGroupCallCallInitiatorId);
              }
              final long _tmpDuration;
              if (_cursorIndexOfSystemGroupCallDuration == -1) {
                _tmpDuration = 0;
              } else {
                _tmpDuration = _cursor.getLong(_cursorIndexOfSystemGroupCallDuration);
              }
              final String _tmpEndCallReason;
              if (_cursorIndexOfSystemGroupCallEndCallReason == -1) {
                _tmpEndCallReason = null;
              } else {
                _tmpEndCallReason = _cursor.getString(_cursorIndexOfSystemGroupCallEndCallReason);
              }
              _tmpGroupCall = new MessageSystemCall(_tmpCallInitiatorId,_tmpDuration,_tmpEndCallReason);
            } else  {
              _tmpGroupCall = null;
            }
            final MessageSystemCallStart _tmpGroupCallStart;
            // The call start event depends on a single column, so its condition is simply that
            // this column is projected and not NULL.
            if(!(_cursorIndexOfSystemGroupCallStartCallInitiatorId == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCallStartCallInitiatorId))) {
              final long _tmpCallInitiatorId_1;
              if (_cursorIndexOfSystemGroupCallStartCallInitiatorId == -1) {
                _tmpCallInitiatorId_1 = 0;
              } else {
                _tmpCallInitiatorId_1 = _cursor.getLong(_cursorIndexOfSystemGroupCallStartCallInitiatorId);
              }
              _tmpGroupCallStart = new MessageSystemCallStart(_tmpCallInitiatorId_1);
            } else  {
              _tmpGroupCallStart = null;
            }
            final MessageSystemCreate _tmpGroupCreate;
            // Group creation needs either a name or a user id to exist; the name can stay null
            // while the user id is set.
            if(!((_cursorIndexOfSystemGroupCreateName == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCreateName)) && (_cursorIndexOfSystemGroupCreateUserId == -1 || _cursor.isNull(_cursorIndexOfSystemGroupCreateUserId)))) {
              final String _tmpName;
              if (_cursorIndexOfSystemGroupCreateName == -1) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfSystemGroupCreateName);
              }
              final long _tmpUserId_1;
              if (_cursorIndexOfSystemGroupCreateUserId == -1) {
                _tmpUserId_1 = 0;
              } else {
                _tmpUserId_1 = _cursor.getLong(_cursorIndexOfSystemGroupCreateUserId);
              }
              _tmpGroupCreate = new MessageSystemCreate(_tmpName,_tmpUserId_1);
            } else  {
              _tmpGroupCreate = null;
            }
            final MessageSystemRename _tmpGroupRename;
            // The rename event follows the same rule as creation: it is present if its name or its
            // user id column holds a value.
            if(!((_cursorIndexOfSystemGroupRenameName == -1 || _cursor.isNull(_cursorIndexOfSystemGroupRenameName)) && (_cursorIndexOfSystemGroupRenameUserId == -1 || _cursor.isNull(_cursorIndexOfSystemGroupRenameUserId)))) {
              final String _tmpName_1;
              if (_cursorIndexOfSystemGroupRenameName == -1) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfSystemGroupRenameName);
              }
              final long _tmpUserId_2;
              if (_cursorIndexOfSystemGroupRenameUserId == -1) {
                _tmpUserId_2 = 0;
              } else {
                _tmpUserId_2 = _cursor.getLong(_cursorIndexOfSystemGroupRenameUserId);
              }
              _tmpGroupRename = new MessageSystemRename(_tmpName_1,_tmpUserId_2);
            } else  {
              _tmpGroupRename = null;
            }
            final MessageSystemPin _tmpMessagePin;
            // For pin events, messageId and pinId are nullable and checked with isNull
            // individually, while the user id is a primitive read directly.
            if(!((_cursorIndexOfSystemMessagePinMessageId == -1 || _cursor.isNull(_cursorIndexOfSystemMessagePinMessageId)) && (_cursorIndexOfSystemMessagePinPinId == -1 || _cursor.isNull(_cursorIndexOfSystemMessagePinPinId)) && (_cursorIndexOfSystemMessagePinUserId == -1 || _cursor.isNull(_cursorIndexOfSystemMessagePinUserId)))) {
              final Long _tmpMessageId_1;
              if (_cursorIndexOfSystemMessagePinMessageId == -1 || _cursor.isNull(_cursorIndexOfSystemMessagePinMessageId)) {
                _tmpMessageId_1 = null;
              } else {
                _tmpMessageId_1 = _cursor.getLong(_cursorIndexOfSystemMessagePinMessageId);
              }
              final Long _tmpPinId;
              if (_cursorIndexOfSystemMessagePinPinId == -1 || _cursor.isNull(_cursorIndexOfSystemMessagePinPinId)) {
                _tmpPinId = null;
              } else {
                _tmpPinId = _cursor.getLong(_cursorIndexOfSystemMessagePinPinId);
              }
              final long _tmpUserId_3;
              if (_cursorIndexOfSystemMessagePinUserId == -1) {
                _tmpUserId_3 = 0;
              } else {
                _tmpUserId_3 = _cursor.getLong(_cursorIndexOfSystemMessagePinUserId);
              }
              _tmpMessagePin = new MessageSystemPin(_tmpMessageId_1,_tmpPinId,_tmpUserId_3);
            } else  {
              _tmpMessagePin = null;
            }
            final MessageSystemUnpin _tmpMessageUnpin;
            // The unpin event mirrors pin: any of its three columns holding a value creates it,
            // and its two ids can stay null on their own.
            if(!((_cursorIndexOfSystemMessageUnpinMessageId == -1 || _cursor.isNull(_cursorIndexOfSystemMessageUnpinMessageId)) && (_cursorIndexOfSystemMessageUnpinPinId == -1 || _cursor.isNull(_cursorIndexOfSystemMessageUnpinPinId)) && (_cursorIndexOfSystemMessageUnpinUserId == -1 || _cursor.isNull(_cursorIndexOfSystemMessageUnpinUserId)))) {
              final Long _tmpMessageId_2;
              if (_cursorIndexOfSystemMessageUnpinMessageId == -1 || _cursor.isNull(_cursorIndexOfSystemMessageUnpinMessageId)) {
                _tmpMessageId_2 = null;
              } else {
                _tmpMessageId_2 = _cursor.getLong(_cursorIndexOfSystemMessageUnpinMessageId);
              }
              final Long _tmpPinId_1;
              if (_cursorIndexOfSystemMessageUnpinPinId == -1 || _cursor.isNull(_cursorIndexOfSystemMessageUnpinPinId)) {
                _tmpPinId_1 = null;
              } else {
                _tmpPinId_1 = _cursor.getLong(_cursorIndexOfSystemMessageUnpinPinId);
              }
              final long _tmpUserId_4;
              if (_cursorIndexOfSystemMessageUnpinUserId == -1) {
                _tmpUserId_4 = 0;
              } else {
                _tmpUserId_4 = _cursor.getLong(_cursorIndexOfSystemMessageUnpinUserId);
              }
              _tmpMessageUnpin = new MessageSystemUnpin(_tmpMessageId_2,_tmpPinId_1,_tmpUserId_4);
            } else  {
              _tmpMessageUnpin = null;
            }
            final MessageSystemAdd _tmpParticipantAdd;
            // The add event carries both a single user id and a list of users, and either one
            // having a value is enough to create it.
            if(!((_cursorIndexOfSystemParticipantAddUserId == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantAddUserId)) && (_cursorIndexOfSystemParticipantAddUsers == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantAddUsers)))) {
              final long _tmpUserId_5;
              if (_cursorIndexOfSystemParticipantAddUserId == -1) {
                _tmpUserId_5 = 0;
              } else {
                _tmpUserId_5 = _cursor.getLong(_cursorIndexOfSystemParticipantAddUserId);
              }
              final List<Long> _tmpUsers;
              if (_cursorIndexOfSystemParticipantAddUsers == -1) {
                _tmpUsers = null;
              } else {
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfSystemParticipantAddUsers);
                _tmpUsers = __listLongToStringConverter.toList(_tmp_6);
              }
              _tmpParticipantAdd = new MessageSystemAdd(_tmpUserId_5,_tmpUsers);
            } else  {
              _tmpParticipantAdd = null;
            }
            final MessageSystemJoin _tmpParticipantJoin;
            // Join and leave events depend on their single user id column, so they are null
            // exactly when that column is absent or NULL.
            if(!(_cursorIndexOfSystemParticipantJoinUserId == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantJoinUserId))) {
              final long _tmpUserId_6;
              if (_cursorIndexOfSystemParticipantJoinUserId == -1) {
                _tmpUserId_6 = 0;
              } else {
                _tmpUserId_6 = _cursor.getLong(_cursorIndexOfSystemParticipantJoinUserId);
              }
              _tmpParticipantJoin = new MessageSystemJoin(_tmpUserId_6);
            } else  {
              _tmpParticipantJoin = null;
            }
            final MessageSystemLeave _tmpParticipantLeave;
            if(!(_cursorIndexOfSystemParticipantLeaveUserId == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantLeaveUserId))) {
              final long _tmpUserId_7;
              if (_cursorIndexOfSystemParticipantLeaveUserId == -1) {
                _tmpUserId_7 = 0;
              } else {
                _tmpUserId_7 = _cursor.getLong(_cursorIndexOfSystemParticipantLeaveUserId);
              }
              _tmpParticipantLeave = new MessageSystemLeave(_tmpUserId_7);
            } else  {
              _tmpParticipantLeave = null;
            }
            final MessageSystemRemove _tmpParticipantRemove;
            // The remove event mirrors add: a user id plus a list parsed from the users column.
            if(!((_cursorIndexOfSystemParticipantRemoveUserId == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantRemoveUserId)) && (_cursorIndexOfSystemParticipantRemoveUsers == -1 || _cursor.isNull(_cursorIndexOfSystemParticipantRemoveUsers)))) {
              final long _tmpUserId_8;
              if (_cursorIndexOfSystemParticipantRemoveUserId == -1) {
                _tmpUserId_8 = 0;
              } else {
                _tmpUserId_8 = _cursor.getLong(_cursorIndexOfSystemParticipantRemoveUserId);
              }
              final List<Long> _tmpUsers_1;
              if (_cursorIndexOfSystemParticipantRemoveUsers == -1) {
                _tmpUsers_1 = null;
              } else {
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfSystemParticipantRemoveUsers);
                _tmpUsers_1 = __listLongToStringConverter.toList(_tmp_7);
              }
              _tmpParticipantRemove = new MessageSystemRemove(_tmpUserId_8,_tmpUsers_1);
            } else  {
              _tmpParticipantRemove = null;
            }
            _tmpSystem = new MessageSystem(_tmpGroupCall,_tmpGroupCallStart,_tmpGroupCreate,_tmpGroupRename,_tmpMessagePin,_tmpMessageUnpin,_tmpParticipantAdd,_tmpParticipantJoin,_tmpParticipantLeave,_tmpParticipantRemove,_tmpArgString);
          } else  {
            _tmpSystem = null;
          }
          // The media part exists when any of its 24 columns holds a value. Audio, contact,
          // location, sticker and voice are each built independently, so normally only the kind
          // that is present is non-null.
          final com.selvevik.db.entity.message.media.MessageMedia _tmpMedia;
          if(!((_cursorIndexOfMediaAudioFileName == -1 || _cursor.isNull(_cursorIndexOfMediaAudioFileName)) && (_cursorIndexOfMediaAudioLength == -1 || _cursor.isNull(_cursorIndexOfMediaAudioLength)) && (_cursorIndexOfMediaAudioMimeType == -1 || _cursor.isNull(_cursorIndexOfMediaAudioMimeType)) && (_cursorIndexOfMediaAudioUrl == -1 || _cursor.isNull(_cursorIndexOfMediaAudioUrl)) && (_cursorIndexOfMediaAudioDuration == -1 || _cursor.isNull(_cursorIndexOfMediaAudioDuration)) && (_cursorIndexOfMediaContactFirstName == -1 || _cursor.isNull(_cursorIndexOfMediaContactFirstName)) && (_cursorIndexOfMediaContactPhoneNumber == -1 || _cursor.isNull(_cursorIndexOfMediaContactPhoneNumber)) && (_cursorIndexOfMediaContactLastName == -1 || _cursor.isNull(_cursorIndexOfMediaContactLastName)) && (_cursorIndexOfMediaContactPhoto == -1 || _cursor.isNull(_cursorIndexOfMediaContactPhoto)) && (_cursorIndexOfMediaContactUserId == -1 || _cursor.isNull(_cursorIndexOfMediaContactUserId)) && (_cursorIndexOfMediaLocationLatitude == -1 || _cursor.isNull(_cursorIndexOfMediaLocationLatitude)) && (_cursorIndexOfMediaLocationLongitude == -1 || _cursor.isNull(_cursorIndexOfMediaLocationLongitude)) && (_cursorIndexOfMediaLocationAddress == -1 || _cursor.isNull(_cursorIndexOfMediaLocationAddress)) && (_cursorIndexOfMediaLocationDescription == -1 || _cursor.isNull(_cursorIndexOfMediaLocationDescription)) && (_cursorIndexOfMediaLocationTitle == -1 || _cursor.isNull(_cursorIndexOfMediaLocationTitle)) && (_cursorIndexOfMediaStickerEmoji == -1 || _cursor.isNull(_cursorIndexOfMediaStickerEmoji)) && (_cursorIndexOfMediaStickerId == -1 || _cursor.isNull(_cursorIndexOfMediaStickerId)) && (_cursorIndexOfMediaStickerPackId == -1 || _cursor.isNull(_cursorIndexOfMediaStickerPackId)) && (_cursorIndexOfMediaVoiceDuration == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceDuration)) && (_cursorIndexOfMediaVoiceFileName == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceFileName)) && (_cursorIndexOfMediaVoiceLength == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceLength)) && (_cursorIndexOfMediaVoiceMimeType == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceMimeType)) && (_cursorIndexOfMediaVoiceUrl == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceUrl)) && (_cursorIndexOfMediaVoiceWaveform == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceWaveform)))) {
            final MessageMediaAudio _tmpAudio;
            // Audio is created when any of its five columns holds a value; only its duration is
            // nullable and checked with isNull.
            if(!((_cursorIndexOfMediaAudioFileName == -1 || _cursor.isNull(_cursorIndexOfMediaAudioFileName)) && (_cursorIndexOfMediaAudioLength == -1 || _cursor.isNull(_cursorIndexOfMediaAudioLength)) && (_cursorIndexOfMediaAudioMimeType == -1 || _cursor.isNull(_cursorIndexOfMediaAudioMimeType)) && (_cursorIndexOfMediaAudioUrl == -1 || _cursor.isNull(_cursorIndexOfMediaAudioUrl)) && (_cursorIndexOfMediaAudioDuration == -1 || _cursor.isNull(_cursorIndexOfMediaAudioDuration)))) {
              final String _tmpFileName;
              if (_cursorIndexOfMediaAudioFileName == -1) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfMediaAudioFileName);
              }
              final long _tmpLength;
              if (_cursorIndexOfMediaAudioLength == -1) {
                _tmpLength = 0;
              } else {
                _tmpLength = _cursor.getLong(_cursorIndexOfMediaAudioLength);
              }
              final String _tmpMimeType_1;
              if (_cursorIndexOfMediaAudioMimeType == -1) {
                _tmpMimeType_1 = null;
              } else {
                _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMediaAudioMimeType);
              }
              final String _tmpUrl_1;
              if (_cursorIndexOfMediaAudioUrl == -1) {
                _tmpUrl_1 = null;
              } else {
                _tmpUrl_1 = _cursor.getString(_cursorIndexOfMediaAudioUrl);
              }
              final Long _tmpDuration_1;
              if (_cursorIndexOfMediaAudioDuration == -1 || _cursor.isNull(_cursorIndexOfMediaAudioDuration)) {
                _tmpDuration_1 = null;
              } else {
                _tmpDuration_1 = _cursor.getLong(_cursorIndexOfMediaAudioDuration);
              }
              _tmpAudio = new MessageMediaAudio(_tmpFileName,_tmpLength,_tmpMimeType_1,_tmpUrl_1,_tmpDuration_1);
            } else  {
              _tmpAudio = null;
            }
            final MessageMediaContact _tmpContact;
            if(!((_cursorIndexOfMediaContactFirstName == -1 || _cursor.isNull(_cursorIndexOfMediaContactFirstName)) && (_cursorIndexOfMediaContactPhoneNumber == -1 || _cursor.isNull(_cursorIndexOfMediaContactPhoneNumber)) && (_cursorIndexOfMediaContactLastName == -1 || _cursor.isNull(_cursorIndexOfMediaContactLastName)) && (_cursorIndexOfMediaContactPhoto == -1 || _cursor.isNull(_cursorIndexOfMediaContactPhoto)) && (_cursorIndexOfMediaContactUserId == -1 || _cursor.isNull(_cursorIndexOfMediaContactUserId)))) {
              final String _tmpFirstName;
              if (_cursorIndexOfMediaContactFirstName == -1) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfMediaContactFirstName);
              }
              // The contact's phone number is stored and read as a long, not as text.
              final long _tmpPhoneNumber;
              if (_cursorIndexOfMediaContactPhoneNumber == -1) {
                _tmpPhoneNumber = 0;
              } else {
                _tmpPhoneNumber = _cursor.getLong(_cursorIndexOfMediaContactPhoneNumber);
              }
              final String _tmpLastName;
              if (_cursorIndexOfMediaContactLastName == -1) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfMediaContactLastName);
              }
              final String _tmpPhoto;
              if (_cursorIndexOfMediaContactPhoto == -1) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfMediaContactPhoto);
              }
              // The contact's user id is nullable, so a contact without an account keeps a null
              // user id instead of 0.
              final Long _tmpUserId_9;
              if (_cursorIndexOfMediaContactUserId == -1 || _cursor.isNull(_cursorIndexOfMediaContactUserId)) {
                _tmpUserId_9 = null;
              } else {
                _tmpUserId_9 = _cursor.getLong(_cursorIndexOfMediaContactUserId);
              }
              _tmpContact = new MessageMediaContact(_tmpFirstName,_tmpPhoneNumber,_tmpLastName,_tmpPhoto,_tmpUserId_9);
            } else  {
              _tmpContact = null;
            }
            final MessageMediaLocation _tmpLocation;
            // A location is created when any of its columns holds a value; latitude and longitude
            // are read as doubles.
            if(!((_cursorIndexOfMediaLocationLatitude == -1 || _cursor.isNull(_cursorIndexOfMediaLocationLatitude)) && (_cursorIndexOfMediaLocationLongitude == -1 || _cursor.isNull(_cursorIndexOfMediaLocationLongitude)) && (_cursorIndexOfMediaLocationAddress == -1 || _cursor.isNull(_cursorIndexOfMediaLocationAddress)) && (_cursorIndexOfMediaLocationDescription == -1 || _cursor.isNull(_cursorIndexOfMediaLocationDescription)) && (_cursorIndexOfMediaLocationTitle == -1 || _cursor.isNull(_cursorIndexOfMediaLocationTitle)))) {
              final double _tmpLatitude;
              if (_cursorIndexOfMediaLocationLatitude == -1) {
                _tmpLatitude = 0;
              } else {
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfMediaLocationLatitude);
              }
              final double _tmpLongitude;
              if (_cursorIndexOfMediaLocationLongitude == -1) {
                _tmpLongitude = 0;
              } else {
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfMediaLocationLongitude);
              }
              final String _tmpAddress;
              if (_cursorIndexOfMediaLocationAddress == -1) {
                _tmpAddress = null;
              } else {
                _tmpAddress = _cursor.getString(_cursorIndexOfMediaLocationAddress);
              }
              final String _tmpDescription;
              if (_cursorIndexOfMediaLocationDescription == -1) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfMediaLocationDescription);
              }
              final String _tmpTitle;
              if (_cursorIndexOfMediaLocationTitle == -1) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfMediaLocationTitle);
              }
              _tmpLocation = new MessageMediaLocation(_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpDescription,_tmpTitle);
            } else  {
              _tmpLocation = null;
            }
            final MessageMediaSticker _tmpSticker;
            // A sticker needs at least one of emoji, id or packId to have a value; its id and pack
            // id are primitives.
            if(!((_cursorIndexOfMediaStickerEmoji == -1 || _cursor.isNull(_cursorIndexOfMediaStickerEmoji)) && (_cursorIndexOfMediaStickerId == -1 || _cursor.isNull(_cursorIndexOfMediaStickerId)) && (_cursorIndexOfMediaStickerPackId == -1 || _cursor.isNull(_cursorIndexOfMediaStickerPackId)))) {
              final String _tmpEmoji;
              if (_cursorIndexOfMediaStickerEmoji == -1) {
                _tmpEmoji = null;
              } else {
                _tmpEmoji = _cursor.getString(_cursorIndexOfMediaStickerEmoji);
              }
              final long _tmpId_1;
              if (_cursorIndexOfMediaStickerId == -1) {
                _tmpId_1 = 0;
              } else {
                _tmpId_1 = _cursor.getLong(_cursorIndexOfMediaStickerId);
              }
              final long _tmpPackId;
              if (_cursorIndexOfMediaStickerPackId == -1) {
                _tmpPackId = 0;
              } else {
                _tmpPackId = _cursor.getLong(_cursorIndexOfMediaStickerPackId);
              }
              _tmpSticker = new MessageMediaSticker(_tmpEmoji,_tmpId_1,_tmpPackId);
            } else  {
              _tmpSticker = null;
            }
            final MessageMediaVoice _tmpVoice;
            // Voice media includes the waveform, so a row holding only media_voice_waveform still
            // produces a MessageMediaVoice.
            if(!((_cursorIndexOfMediaVoiceDuration == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceDuration)) && (_cursorIndexOfMediaVoiceFileName == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceFileName)) && (_cursorIndexOfMediaVoiceLength == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceLength)) && (_cursorIndexOfMediaVoiceMimeType == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceMimeType)) && (_cursorIndexOfMediaVoiceUrl == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceUrl)) && (_cursorIndexOfMediaVoiceWaveform == -1 || _cursor.isNull(_cursorIndexOfMediaVoiceWaveform)))) {
              final long _tmpDuration_2;
              if (_cursorIndexOfMediaVoiceDuration == -1) {
                _tmpDuration_2 = 0;
              } else {
                _tmpDuration_2 = _cursor.getLong(_cursorIndexOfMediaVoiceDuration);
              }
              final String _tmpFileName_1;
              if (_cursorIndexOfMediaVoiceFileName == -1) {
                _tmpFileName_1 = null;
              } else {
                _tmpFileName_1 = _cursor.getString(_cursorIndexOfMediaVoiceFileName);
              }
              final long _tmpLength_1;
              if (_cursorIndexOfMediaVoiceLength == -1) {
                _tmpLength_1 = 0;
              } else {
                _tmpLength_1 = _cursor.getLong(_cursorIndexOfMediaVoiceLength);
              }
              final String _tmpMimeType_2;
              if (_cursorIndexOfMediaVoiceMimeType == -1) {
                _tmpMimeType_2 = null;
              } else {
                _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMediaVoiceMimeType);
              }
              final String _tmpUrl_2;
              if (_cursorIndexOfMediaVoiceUrl == -1) {
                _tmpUrl_2 = null;
              } else {
                _tmpUrl_2 = _cursor.getString(_cursorIndexOfMediaVoiceUrl);
              }
              final List<MessageMediaVoiceWaveForm> _tmpWaveForm;
              if (_cursorIndexOfMediaVoiceWaveform == -1) {
                _tmpWaveForm = null;
              } else {
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfMediaVoiceWaveform);
                // The waveform text is parsed by its converter into a list of waveform items.
                _tmpWaveForm = __listVoiceWaveToJsonConverter.fromJson(_tmp_8);
              }
              _tmpVoice = new MessageMediaVoice(_tmpDuration_2,_tmpFileName_1,_tmpLength_1,_tmpMimeType_2,_tmpUrl_2,_tmpWaveForm);
            } else  {
              _tmpVoice = null;
            }
            _tmpMedia = new MessageMedia(_tmpAudio,_tmpContact,_tmpLocation,_tmpSticker,_tmpVoice);
          } else  {
            _tmpMedia = null;
          }
          // The constructor receives the decoded groups in a fixed order, and any group whose
          // columns were all empty is passed as null.
          _item_1 = new com.selvevik.db.entity.message.Message(_tmpId,_tmpInternalCounterId,_tmpSenderId,_tmpDate,_tmpPosition,_tmpStatus,_tmpType,_tmpReplyMsgId,_tmpPeerId,_tmpEditDate,_tmpDeleted,_tmpMessage,_tmpEntities,_tmpForward,_tmpSystem,_tmpButtonsMarkup,_tmpMedia,_tmpInternalId);
          // Replaces the null placeholder for this key. Since the key is already present, the
          // map's size does not change.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The message cursor is closed whether decoding finished, threw, or returned early because
      // the key column was missing.
      _cursor.close();
    }
  }

  /**
   * Decodes the current cursor row into a Media. It looks up column indices by name on every call,
   * so it works with any projection but repeats the lookups for each row. Unlike the relationship
   * readers, it never returns null, even when every column of the row is NULL.
   */
  private Media __entityCursorConverter_comSelvevikDbEntityAttachmentsMedia(
      Cursor cursor) {
    final Media _entity;
    // cursor.getColumnIndex returns -1 for a missing column, and every read below tests for that
    // before using the index.
    final int _cursorIndexOfInternalMessageId = cursor.getColumnIndex("internalMessageId");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfSizeInBytes = cursor.getColumnIndex("sizeInBytes");
    final int _cursorIndexOfCreationDateInMillis = cursor.getColumnIndex("creationDateInMillis");
    final int _cursorIndexOfMimeType = cursor.getColumnIndex("mimeType");
    final int _cursorIndexOfUrl = cursor.getColumnIndex("url");
    final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndex("thumbnailUrl");
    final int _cursorIndexOfHeight = cursor.getColumnIndex("height");
    final int _cursorIndexOfWidth = cursor.getColumnIndex("width");
    final int _cursorIndexOfDurationInSeconds = cursor.getColumnIndex("durationInSeconds");
    final int _cursorIndexOfUploadStatus = cursor.getColumnIndex("uploadStatus");
    final int _cursorIndexOfInternalId = cursor.getColumnIndex("internalId");
    final int _cursorIndexOfChatId = cursor.getColumnIndex("chatId");
    final int _cursorIndexOfMessageId = cursor.getColumnIndex("messageId");
    final int _cursorIndexOfPositionInMessage = cursor.getColumnIndex("positionInMessage");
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
    final String _tmpThumbnailUrl;
    if (_cursorIndexOfThumbnailUrl == -1) {
      _tmpThumbnailUrl = null;
    } else {
      _tmpThumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
    }
    final int _tmpHeight;
    if (_cursorIndexOfHeight == -1) {
      _tmpHeight = 0;
    } else {
      _tmpHeight = cursor.getInt(_cursorIndexOfHeight);
    }
    final int _tmpWidth;
    if (_cursorIndexOfWidth == -1) {
      _tmpWidth = 0;
    } else {
      _tmpWidth = cursor.getInt(_cursorIndexOfWidth);
    }
    final Long _tmpDurationInSeconds;
    // A NULL duration stays null; every other numeric column is read with getLong or getInt
    // without a null check.
    if (_cursorIndexOfDurationInSeconds == -1 || cursor.isNull(_cursorIndexOfDurationInSeconds)) {
      _tmpDurationInSeconds = null;
    } else {
      _tmpDurationInSeconds = cursor.getLong(_cursorIndexOfDurationInSeconds);
    }
    final com.selvevik.db.entity.attachments.Media.Status _tmpUploadStatus;
    if (_cursorIndexOfUploadStatus == -1) {
      _tmpUploadStatus = null;
    } else {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfUploadStatus);
      // The stored status text, which may be null, goes straight to the converter.
      _tmpUploadStatus = __mediaStatusConverter.toType(_tmp);
    }
    final long _tmpInternalId;
    if (_cursorIndexOfInternalId == -1) {
      _tmpInternalId = 0;
    } else {
      _tmpInternalId = cursor.getLong(_cursorIndexOfInternalId);
    }
    final com.selvevik.db.entity.attachments.MediaId _tmpId;
    // The MediaId is built when any of chatId, messageId or positionInMessage holds a value, and
    // is null when all three are NULL or absent, matching how the insert adapter writes a null id.
    if(!((_cursorIndexOfChatId == -1 || cursor.isNull(_cursorIndexOfChatId)) && (_cursorIndexOfMessageId == -1 || cursor.isNull(_cursorIndexOfMessageId)) && (_cursorIndexOfPositionInMessage == -1 || cursor.isNull(_cursorIndexOfPositionInMessage)))) {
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
      final long _tmpPositionInMessage;
      if (_cursorIndexOfPositionInMessage == -1) {
        _tmpPositionInMessage = 0;
      } else {
        _tmpPositionInMessage = cursor.getLong(_cursorIndexOfPositionInMessage);
      }
      _tmpId = new com.selvevik.db.entity.attachments.MediaId(_tmpChatId,_tmpMessageId,_tmpPositionInMessage);
    } else  {
      _tmpId = null;
    }
    // The argument order matches the other readers: MediaId first, internalId last, with the plain
    // fields in between.
    _entity = new com.selvevik.db.entity.attachments.Media(_tmpId,_tmpInternalMessageId,_tmpName,_tmpSizeInBytes,_tmpCreationDateInMillis,_tmpMimeType,_tmpUrl,_tmpThumbnailUrl,_tmpHeight,_tmpWidth,_tmpDurationInSeconds,_tmpUploadStatus,_tmpInternalId);
    return _entity;
  }
}
