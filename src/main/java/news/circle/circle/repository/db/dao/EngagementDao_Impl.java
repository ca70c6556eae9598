/*
 * Implements EngagementDao over engagement_table on a Room database. Inserts go through an INSERT
 * OR REPLACE adapter and updates through an UPDATE OR ABORT adapter keyed on channel_id; both bind
 * the entity's key, name, reference, count and active flag in the same column order, and each
 * write runs in its own transaction. findByChannelId queries synchronously on the calling thread
 * and maps at most the first matching row onto a new EngagementEntity, returning null when nothing
 * matches.
 */
package news.circle.circle.repository.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import news.circle.circle.repository.db.entities.EngagementEntity;

public final class EngagementDao_Impl extends EngagementDao {
  public final RoomDatabase __db;

  /**
   * Writes all five columns with INSERT OR REPLACE, so an entity that conflicts with an existing
   * row replaces that row.
   */
  public final EntityInsertionAdapter<EngagementEntity> __insertionAdapterOfEngagementEntity;

  /**
   * Rewrites the row whose channel_id equals the entity's getKey; used only by update.
   */
  public final EntityDeletionOrUpdateAdapter<EngagementEntity> __updateAdapterOfEngagementEntity;

  public EngagementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEngagementEntity = new EntityInsertionAdapter<EngagementEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `engagement_table` (`channel_id`,`channel_name`,`channel_image`,`engagement`,`active`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EngagementEntity value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getReference() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReference());
        }
        // Count and active come from primitives and are always bound, never NULL; active is
        // written as 1 for true and 0 for false.
        stmt.bindLong(4, value.getCount());
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__updateAdapterOfEngagementEntity = new EntityDeletionOrUpdateAdapter<EngagementEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `engagement_table` SET `channel_id` = ?,`channel_name` = ?,`channel_image` = ?,`engagement` = ?,`active` = ? WHERE `channel_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EngagementEntity value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getReference() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReference());
        }
        stmt.bindLong(4, value.getCount());
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Parameter 6 is the WHERE key; a null getKey binds NULL and matches no row.
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
      }
    };
  }

  /**
   * Empty because no converter instances are needed; every column here is a plain string or
   * number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EngagementEntity engagement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEngagementEntity.insert(engagement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The changed-row count from handle is ignored, so updating an entity that has no row changes
   * nothing and raises nothing.
   */
  @Override
  public void update(final EngagementEntity engagement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEngagementEntity.handle(engagement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EngagementEntity findByChannelId(final String channel_id) {
    final String _sql = "SELECT * from engagement_table WHERE channel_id = ?";
    // Pooled query with one argument slot, bound before it runs and released in finally after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (channel_id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, channel_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
      final int _cursorIndexOfChannelImage = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_image");
      final int _cursorIndexOfEngagement = CursorUtil.getColumnIndexOrThrow(_cursor, "engagement");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final EngagementEntity _result;
      // Only the first row is read; when no row matches the method returns null, so callers have
      // to check for null.
      if (_cursor.moveToFirst()) {
        _result = new EngagementEntity();
        final String _tmpChannel_id;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannel_id = null;
        } else {
          _tmpChannel_id = _cursor.getString(_cursorIndexOfChannelId);
        }
        _result.setKey(_tmpChannel_id);
        final String _tmpChannel_name;
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _tmpChannel_name = null;
        } else {
          _tmpChannel_name = _cursor.getString(_cursorIndexOfChannelName);
        }
        _result.setName(_tmpChannel_name);
        final String _tmpChannel_image;
        if (_cursor.isNull(_cursorIndexOfChannelImage)) {
          _tmpChannel_image = null;
        } else {
          _tmpChannel_image = _cursor.getString(_cursorIndexOfChannelImage);
        }
        _result.setReference(_tmpChannel_image);
        _result.setCount(_cursor.getInt(_cursorIndexOfEngagement));
        final boolean _tmpActive;
        final int _tmp;
        // Any non-zero active value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _result.setActive(_tmpActive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
