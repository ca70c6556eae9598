/*
 * Implements DraftDao on a Room database for draft_table. The constructor builds four reusable
 * statements: an INSERT OR REPLACE adapter and an UPDATE OR ABORT adapter that both bind 19 draft
 * columns in one fixed order, plus shared DELETE statements for one key and for the whole table.
 * Each write method checks it is not inside a suspending transaction, runs its statement in its
 * own transaction and marks it successful only if the statement returned. getAll returns LiveData
 * whose query reruns when draft_table is invalidated, reading each column back through the same
 * accessor pairing and StringConverter JSON conversions that binding uses.
 */
package news.circle.circle.repository.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import news.circle.circle.repository.converters.StringConverter;
import news.circle.circle.repository.db.entities.Draft;

public final class DraftDao_Impl extends DraftDao {
  /**
   * Database shared by all adapters and methods; its transaction calls bracket every write and its
   * invalidation tracker drives the LiveData returned by getAll.
   */
  public final RoomDatabase __db;

  /**
   * Used only by insert: the adapter caches the compiled INSERT statement, binds a Draft through
   * bind below and executes it.
   */
  public final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

  /**
   * Used only by update: binds all 19 columns plus the WHERE key and reports how many rows
   * changed, a count that update discards.
   */
  public final EntityDeletionOrUpdateAdapter<Draft> __updateAdapterOfDraft;

  /**
   * Shared DELETE-by-key statement; acquire hands out the cached compiled statement and release
   * must follow so the next caller can reuse it, which deleteById does in its finally block.
   */
  public final SharedSQLiteStatement __deletionAdapterOfDraft;

  /**
   * Empties draft_table; used only by deleteAll with the same acquire and release pairing.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a draft that conflicts with an existing row on a table constraint deletes
    // that row and writes the new one instead of failing, so insert also works as an overwrite.
    this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the parameter positions: bind must put each value at the 1-based
        // index of its column, e.g. isSelected is the 10th column and so is bound at index 10.
        return "INSERT OR REPLACE INTO `draft_table` (`draft_id`,`type`,`title`,`timeS`,`template`,`text`,`media`,`thumbnail_component`,`selected_tag`,`isSelected`,`channel_id`,`channel_name`,`news_title`,`is_news_template`,`question_text`,`text_size`,`background_index`,`voice_over_component`,`template_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        // Position 1 fills draft_id from getText, and getAll reads draft_id back through setText;
        // every bind position below has a matching read in getAll using the same
        // column-to-accessor pairing, so changing one side needs the matching change on the other.
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocation());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadline());
        }
        // Object-valued fields are stored as text produced by StringConverter; when the converter
        // returns null the column is written as NULL rather than as an empty string.
        final String _tmp;
        _tmp =StringConverter.templateDataToJson(value.getTemplate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 =StringConverter.baseTextComponentListToJson(value.getTextComponents());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 =StringConverter.baseMediaComponentListToJson(value.getMediaComponents());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 =StringConverter.baseMediaComponentToJson(value.getCoverMedia());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 =StringConverter.tagDataToJson(value.getTagData());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        // The nullable pinned flag is stored in isSelected as an integer: true becomes 1, false
        // becomes 0 and null stays NULL, so all three states survive the round trip.
        final Integer _tmp_5;
        _tmp_5 = value.getPinned() == null ? null : (value.getPinned() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_5);
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubtitle());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCategory());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNotes());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCaption());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSlug());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSummary());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSourceUrl());
        }
        // Background media goes through the same single-component converter as cover media but is
        // stored in voice_over_component.
        final String _tmp_6;
        _tmp_6 =StringConverter.baseMediaComponentToJson(value.getBackgroundMedia());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        // The last parameter, template_id, carries getDraftId; getAll maps it back with
        // setDraftId.
        if (value.getDraftId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDraftId());
        }
      }
    };
    // UPDATE OR ABORT rewrites every column of the row whose draft_id equals the draft's getText
    // value; on a constraint violation the statement is rolled back and an exception reaches
    // update.
    this.__updateAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `draft_table` SET `draft_id` = ?,`type` = ?,`title` = ?,`timeS` = ?,`template` = ?,`text` = ?,`media` = ?,`thumbnail_component` = ?,`selected_tag` = ?,`isSelected` = ?,`channel_id` = ?,`channel_name` = ?,`news_title` = ?,`is_news_template` = ?,`question_text` = ?,`text_size` = ?,`background_index` = ?,`voice_over_component` = ?,`template_id` = ? WHERE `draft_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        if (value.getText() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getText());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocation());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadline());
        }
        final String _tmp;
        _tmp =StringConverter.templateDataToJson(value.getTemplate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 =StringConverter.baseTextComponentListToJson(value.getTextComponents());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 =StringConverter.baseMediaComponentListToJson(value.getMediaComponents());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 =StringConverter.baseMediaComponentToJson(value.getCoverMedia());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 =StringConverter.tagDataToJson(value.getTagData());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = value.getPinned() == null ? null : (value.getPinned() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_5);
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubtitle());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCategory());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNotes());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCaption());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSlug());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSummary());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSourceUrl());
        }
        final String _tmp_6;
        _tmp_6 =StringConverter.baseMediaComponentToJson(value.getBackgroundMedia());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        if (value.getDraftId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDraftId());
        }
        // Parameter 20 is the WHERE key, again taken from getText, so the row is found by the
        // draft's current getText value; a draft whose getText changed since it was stored matches
        // no row or another one, and a null getText gives draft_id = NULL, which SQL never treats
        // as true.
        if (value.getText() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getText());
        }
      }
    };
    // Parameterised delete for one draft_id, bound by hand in deleteById rather than through an
    // entity adapter.
    this.__deletionAdapterOfDraft = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM draft_table WHERE draft_id = ?";
      }
    };
    // Takes no parameters, so deleteAll executes it without binding anything.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM draft_table";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, so Room supplies no converter instances; every conversion here calls
   * StringConverter statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Draft draft) {
    // Room throws here if the calling thread is inside a suspending transaction, so this blocking
    // method must be called outside one; the explicit transaction then makes the write
    // all-or-nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDraft.insert(draft);
      // Marked successful only after the insert returns; if it throws, endTransaction in finally
      // rolls the write back and the exception propagates.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes rows whose draft_id equals the argument; because bind fills draft_id from getText, the
   * value that matches is the draft's getText at the time it was written, not getDraftId.
   */
  @Override
  public void deleteById(final String draft) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally, so the shared statement goes back even when
    // execution throws; binding only sets parameters and needs no transaction.
    final SupportSQLiteStatement _stmt = __deletionAdapterOfDraft.acquire();
    // A null argument binds NULL, and draft_id = NULL never matches, so nothing is deleted.
    if (draft == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, draft);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deletionAdapterOfDraft.release(_stmt);
    }
  }

  /**
   * Removes every draft in one transaction; on an empty table it changes nothing. LiveData from
   * getAll reruns once the tracker sees draft_table changed after the transaction ends.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * While the LiveData has active observers, Room runs the callable on its query executor, first
   * when it becomes active and again whenever draft_table is invalidated, and posts each new list.
   */
  @Override
  public LiveData<List<Draft>> getAll() {
    final String _sql = "SELECT * from draft_table";
    // Acquired once with no arguments and reused by every rerun of the callable, so it cannot be
    // released after each query; finalize below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means each rerun of the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"draft_table"}, false, new Callable<List<Draft>>() {
      @Override
      public List<Draft> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so the order of SELECT * columns does not
          // matter; a missing column throws instead of reading the wrong one.
          final int _cursorIndexOfDraftId = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTimeS = CursorUtil.getColumnIndexOrThrow(_cursor, "timeS");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfThumbnailComponent = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_component");
          final int _cursorIndexOfSelectedTag = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_tag");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
          final int _cursorIndexOfNewsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "news_title");
          final int _cursorIndexOfIsNewsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "is_news_template");
          final int _cursorIndexOfQuestionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "question_text");
          final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "text_size");
          final int _cursorIndexOfBackgroundImageIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "background_index");
          final int _cursorIndexOfVoiceOverComponent = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_over_component");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Draft _item;
            _item = new Draft();
            final String _tmpDraftId;
            if (_cursor.isNull(_cursorIndexOfDraftId)) {
              _tmpDraftId = null;
            } else {
              _tmpDraftId = _cursor.getString(_cursorIndexOfDraftId);
            }
            // draft_id goes back through setText, mirroring bind position 1.
            _item.setText(_tmpDraftId);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setStatus(_tmpType);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setLocation(_tmpTitle);
            final String _tmpTimeS;
            if (_cursor.isNull(_cursorIndexOfTimeS)) {
              _tmpTimeS = null;
            } else {
              _tmpTimeS = _cursor.getString(_cursorIndexOfTimeS);
            }
            _item.setHeadline(_tmpTimeS);
            final String _tmpTemplate;
            if (_cursor.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            }
            // The text is handed to StringConverter even when the column was NULL, so the
            // converter decides what a null column becomes.
            _item.setTemplate(StringConverter.templateDataFromJson(_tmpTemplate));
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            _item.setTextComponents(StringConverter.baseTextComponentListFromJson(_tmpText));
            final String _tmpMedia;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmpMedia = null;
            } else {
              _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
            }
            _item.setMediaComponents(StringConverter.baseMediaComponentListFromJson(_tmpMedia));
            final String _tmpThumbnailComponent;
            if (_cursor.isNull(_cursorIndexOfThumbnailComponent)) {
              _tmpThumbnailComponent = null;
            } else {
              _tmpThumbnailComponent = _cursor.getString(_cursorIndexOfThumbnailComponent);
            }
            _item.setCoverMedia(StringConverter.baseMediaComponentFromJson(_tmpThumbnailComponent));
            final String _tmpSelectedTag;
            if (_cursor.isNull(_cursorIndexOfSelectedTag)) {
              _tmpSelectedTag = null;
            } else {
              _tmpSelectedTag = _cursor.getString(_cursorIndexOfSelectedTag);
            }
            _item.setTagData(StringConverter.tagDataFromJson(_tmpSelectedTag));
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsSelected)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsSelected);
            }
            final Boolean _tmp_6;
            // Any non-zero isSelected reads as true, 0 as false and NULL as null; e.g. a stored 1
            // gives Boolean.TRUE.
            _tmp_6 = _tmp_5 == null ? null : Boolean.valueOf(_tmp_5 != 0);
            _item.setPinned(_tmp_6);
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            _item.setSubtitle(_tmpChannelId);
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            _item.setCategory(_tmpChannelName);
            final String _tmpNewsTitle;
            if (_cursor.isNull(_cursorIndexOfNewsTitle)) {
              _tmpNewsTitle = null;
            } else {
              _tmpNewsTitle = _cursor.getString(_cursorIndexOfNewsTitle);
            }
            _item.setNotes(_tmpNewsTitle);
            final String _tmpIsNewsLink;
            if (_cursor.isNull(_cursorIndexOfIsNewsLink)) {
              _tmpIsNewsLink = null;
            } else {
              _tmpIsNewsLink = _cursor.getString(_cursorIndexOfIsNewsLink);
            }
            _item.setCaption(_tmpIsNewsLink);
            final String _tmpQuestionDescription;
            if (_cursor.isNull(_cursorIndexOfQuestionDescription)) {
              _tmpQuestionDescription = null;
            } else {
              _tmpQuestionDescription = _cursor.getString(_cursorIndexOfQuestionDescription);
            }
            _item.setSlug(_tmpQuestionDescription);
            final String _tmpTextSize;
            if (_cursor.isNull(_cursorIndexOfTextSize)) {
              _tmpTextSize = null;
            } else {
              _tmpTextSize = _cursor.getString(_cursorIndexOfTextSize);
            }
            _item.setSummary(_tmpTextSize);
            final String _tmpBackgroundImageIndex;
            if (_cursor.isNull(_cursorIndexOfBackgroundImageIndex)) {
              _tmpBackgroundImageIndex = null;
            } else {
              _tmpBackgroundImageIndex = _cursor.getString(_cursorIndexOfBackgroundImageIndex);
            }
            _item.setSourceUrl(_tmpBackgroundImageIndex);
            final String _tmpVoiceOverComponent;
            if (_cursor.isNull(_cursorIndexOfVoiceOverComponent)) {
              _tmpVoiceOverComponent = null;
            } else {
              _tmpVoiceOverComponent = _cursor.getString(_cursorIndexOfVoiceOverComponent);
            }
            // voice_over_component becomes background media, the reverse of bind position 18.
            _item.setBackgroundMedia(StringConverter.baseMediaComponentFromJson(_tmpVoiceOverComponent));
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            // template_id fills setDraftId, the reverse of bind position 19.
            _item.setDraftId(_tmpTemplateId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every path, including when a converter throws mid-row.
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected and returns the shared query to Room's pool;
      // until then every rerun keeps reusing it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Rewrites the row found by the draft's getText; the changed-row count from handle is discarded,
   * so a draft with no matching row is left unsaved without error rather than inserted.
   */
  @Override
  public void update(final Draft draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDraft.handle(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
