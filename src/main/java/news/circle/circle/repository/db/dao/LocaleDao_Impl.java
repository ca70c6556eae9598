/*
 * Implements LocaleDao for translation_wrapper_table, which holds language-code rows whose
 * translation map is stored as JSON through StringConverter. Writes use INSERT OR IGNORE and
 * UPDATE OR IGNORE statements, each in its own transaction, and return their row id or changed-row
 * count. observeTranslations turns one reusable query into an RxJava Flowable: it registers an
 * invalidation observer on the table, emits the current rows at once, and re-emits on each
 * invalidation until the subscription ends and the observer is removed.
 */
package news.circle.circle.repository.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposables;

import news.circle.circle.repository.converters.StringConverter;
import news.circle.circle.repository.db.entities.TranslationWrapper;

public final class LocaleDao_Impl extends LocaleDao {
  public final RoomDatabase __db;

  /**
   * Used only by insertTranslation; binds the language code and the map serialized as JSON.
   */
  public final EntityInsertionAdapter<TranslationWrapper> __insertionAdapterOfTranslationWrapper;

  public final EntityDeletionOrUpdateAdapter<TranslationWrapper> __updateAdapterOfTranslationWrapper;

  public LocaleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslationWrapper = new EntityInsertionAdapter<TranslationWrapper>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that would violate a table constraint is skipped and the existing
        // row kept.
        return "INSERT OR IGNORE INTO `translation_wrapper_table` (`lang_code`,`translation_map`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationWrapper value) {
        if (value.getLang_code() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLang_code());
        }
        final String _tmp;
        // A null JSON result from StringConverter is stored as NULL.
        _tmp =StringConverter.stringMapToJson(value.getTranslation_map());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__updateAdapterOfTranslationWrapper = new EntityDeletionOrUpdateAdapter<TranslationWrapper>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE turns a constraint-violating update into a no-op that shows only as a count of
        // 0.
        return "UPDATE OR IGNORE `translation_wrapper_table` SET `lang_code` = ?,`translation_map` = ? WHERE `lang_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationWrapper value) {
        if (value.getLang_code() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLang_code());
        }
        final String _tmp;
        _tmp =StringConverter.stringMapToJson(value.getTranslation_map());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // WHERE key from getLang_code; a null code matches no row.
        if (value.getLang_code() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLang_code());
        }
      }
    };
  }

  /**
   * Empty: StringConverter is only called statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertTranslation(final TranslationWrapper translationEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when the ignore clause skipped the row, so -1 means nothing
      // was written.
      final long _result = __insertionAdapterOfTranslationWrapper.insertAndReturnId(translationEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateTranslation(final TranslationWrapper villageOfficeEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows matched the lang_code and were changed, so 0 means nothing
      // was written.
      _total += __updateAdapterOfTranslationWrapper.handle(villageOfficeEntry);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<TranslationWrapper>> observeTranslations(final String lang_code) {
    final String _sql = "SELECT * FROM translation_wrapper_table where lang_code = ?";
    // Bound once and shared by every rerun of the callable, so it is released only in the
    // callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (lang_code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, lang_code);
    }
    // The Flowable re-runs the query and emits a fresh list each time translation_wrapper_table
    // changes.
    final Callable<List<TranslationWrapper>> _callable = new Callable<List<TranslationWrapper>>() {
      @Override
      public List<TranslationWrapper> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lang_code");
          final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation_map");
          final List<TranslationWrapper> _result = new ArrayList<TranslationWrapper>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TranslationWrapper _item;
            _item = new TranslationWrapper();
            final String _tmpLang_code;
            if (_cursor.isNull(_cursorIndexOfLangCode)) {
              _tmpLang_code = null;
            } else {
              _tmpLang_code = _cursor.getString(_cursorIndexOfLangCode);
            }
            _item.setLang_code(_tmpLang_code);
            final String _tmpTranslation;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
              _tmpTranslation = null;
            } else {
              _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
            }
            // StringConverter rebuilds the map from JSON and also receives null for a NULL column.
            _item.setTranslation_map(StringConverter.stringMapFromJson(_tmpTranslation));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    };
    // LATEST keeps only the newest undelivered list when the subscriber falls behind, so a slow
    // consumer skips intermediate snapshots instead of buffering them.
    return Flowable.create(emitter -> {
      // On each invalidation of translation_wrapper_table it reruns the query and pushes the full
      // current list.
      final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer(new String[]{"translation_wrapper_table"}) {
        @Override
        public void onInvalidated(Set<String> tables) {
          try {
            // A failing rerun ends the stream through onError, and no further lists are emitted.
            emitter.onNext(_callable.call());
          } catch (Exception e) {
            emitter.onError(e);
          }
        }
      };
      // Registered before the first query runs, so a change committed while that query executes
      // still triggers a later emission.
      __db.getInvalidationTracker().addObserver(_observer);
      // Disposing or terminating the subscription removes the observer, so the tracker stops
      // rerunning the query.
      emitter.setDisposable(Disposables.fromAction(() -> __db.getInvalidationTracker().removeObserver(_observer)));
      // Initial emission on the subscribing thread; if this call throws, Flowable.create passes
      // the exception to onError.
      emitter.onNext(_callable.call());
    }, BackpressureStrategy.LATEST);
  }
}
