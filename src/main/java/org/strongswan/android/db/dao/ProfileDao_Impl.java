/*
 * Implements the profile DAO over a Room database, mapping one ProfileResponse to a row of the
 * profiles table with its nested Remote and Local values flattened into their own columns. The
 * constructor builds an insert adapter, an update adapter and a shared delete statement once, and
 * the four DAO methods reuse them, with each write running in its own transaction on the shared
 * database. Reads go the other way, through a cursor converter that rebuilds the nested objects
 * from those columns. The column order written in each SQL string must match the parameter indexes
 * used in its bind method.
 */
package org.strongswan.android.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import org.strongswan.android.data.Local;
import org.strongswan.android.data.Remote;
import org.strongswan.android.data.response.ProfileResponse;

public class ProfileDao_Impl implements  ProfileDao {
  /**
   * Every statement is compiled against this database and every transaction is opened on it; it is
   * supplied by the caller and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and its binder, reused by each saveUser call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProfileResponse;

  /**
   * Holds the update SQL and its binder, reused by each updateUser call.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProfileResponse;

  /**
   * Keeps the compiled DELETE so repeated clearUsers calls can acquire and release a statement
   * instead of compiling the SQL each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUsers;

  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileResponse = new EntityInsertionAdapter<ProfileResponse>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides with an existing one on a unique or primary
        // key constraint replaces it instead of failing, so saving a profile whose key already
        // exists overwrites that row.
        return "INSERT OR REPLACE INTO `profiles`(`uuid`,`name`,`type`,`mCertificateAlias`,`mUserCertificateAlias`,`remote_id`,`cert`,`addr`,`local_id`,`eap_id`,`p12`,`p12_password`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileResponse value) {
        // Parameters are 1-based and follow the column list above: 1-5 are the profile's own
        // strings, 6-8 the Remote values and 9-12 the Local values; each null value is bound as
        // SQL NULL.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getCertificateAlias() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCertificateAlias());
        }
        if (value.getUserCertificateAlias() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserCertificateAlias());
        }
        // A null Remote writes NULL into all three of its columns, the same result as a Remote
        // whose fields are all null, so the stored row cannot tell these two cases apart.
        final Remote _tmpRemote = value.getRemote();
        if (_tmpRemote != null) {
          if (_tmpRemote.getId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpRemote.getId());
          }
          if (_tmpRemote.getCert() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpRemote.getCert());
          }
          if (_tmpRemote.getAddr() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpRemote.getAddr());
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // Likewise, a null Local writes NULL into columns 9-12.
        final Local _tmpLocal = value.getLocal();
        if (_tmpLocal != null) {
          if (_tmpLocal.getId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpLocal.getId());
          }
          if (_tmpLocal.getEapId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpLocal.getEapId());
          }
          if (_tmpLocal.getP12() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLocal.getP12());
          }
          if (_tmpLocal.getP12Password() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpLocal.getP12Password());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
      }
    };
    this.__updateAdapterOfProfileResponse = new EntityDeletionOrUpdateAdapter<ProfileResponse>(__db) {
      @Override
      public String createQuery() {
        // The WHERE uuid = ? picks the row by the entity's uuid, bound at index 13; with a null
        // uuid the SQL comparison is never true, so no row changes. OR REPLACE settles a
        // constraint conflict caused by the new values by removing the conflicting row.
        return "UPDATE OR REPLACE `profiles` SET `uuid` = ?,`name` = ?,`type` = ?,`mCertificateAlias` = ?,`mUserCertificateAlias` = ?,`remote_id` = ?,`cert` = ?,`addr` = ?,`local_id` = ?,`eap_id` = ?,`p12` = ?,`p12_password` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileResponse value) {
        // Indexes 1-12 are bound exactly as in the insert adapter, so both SQL strings must keep
        // the same column order.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getCertificateAlias() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCertificateAlias());
        }
        if (value.getUserCertificateAlias() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserCertificateAlias());
        }
        final Remote _tmpRemote = value.getRemote();
        if (_tmpRemote != null) {
          if (_tmpRemote.getId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpRemote.getId());
          }
          if (_tmpRemote.getCert() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpRemote.getCert());
          }
          if (_tmpRemote.getAddr() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpRemote.getAddr());
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final Local _tmpLocal = value.getLocal();
        if (_tmpLocal != null) {
          if (_tmpLocal.getId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpLocal.getId());
          }
          if (_tmpLocal.getEapId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpLocal.getEapId());
          }
          if (_tmpLocal.getP12() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpLocal.getP12());
          }
          if (_tmpLocal.getP12Password() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpLocal.getP12Password());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        // Index 13 repeats the uuid for the WHERE clause; because SET writes the same uuid back,
        // the matched row keeps its key.
        if (value.getUuid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfClearUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every stored profile, not only the one getUser
        // returns.
        String _query = "DELETE FROM profiles";
        return _query;
      }
    };
  }

  @Override
  public void saveUser(final ProfileResponse user) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileResponse.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(final ProfileResponse user) {
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE; its affected-row count is ignored here, so a
      // uuid that matches no row is not an error and leaves the table unchanged.
      __updateAdapterOfProfileResponse.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearUsers() {
    // The shared statement is acquired before the transaction opens and released in finally only
    // after the transaction ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUsers.release(_stmt);
    }
  }

  @Override
  public ProfileResponse getUser() {
    // The query has no ORDER BY or LIMIT, so when several rows exist the one returned is whichever
    // the cursor yields first.
    final String _sql = "SELECT * FROM profiles";
    // Takes a pooled query object with zero bind arguments; the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ProfileResponse _result;
      // An empty table yields null rather than an exception, so callers get null when no profile
      // is stored.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_orgStrongswanAndroidDataResponseProfileResponse(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanup steps run whether the conversion succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one ProfileResponse from the cursor's current row. Columns are looked up by name, and
   * getColumnIndex returns -1 for a column the cursor lacks; that field is then left unset instead
   * of causing an error, so a cursor missing some columns still converts.
   */
  private ProfileResponse __entityCursorConverter_orgStrongswanAndroidDataResponseProfileResponse(
      Cursor cursor) {
    final int _cursorIndexOfUuid = cursor.getColumnIndex("uuid");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfCertificateAlias = cursor.getColumnIndex("mCertificateAlias");
    final int _cursorIndexOfUserCertificateAlias = cursor.getColumnIndex("mUserCertificateAlias");
    final int _cursorIndexOfId = cursor.getColumnIndex("remote_id");
    final int _cursorIndexOfCert = cursor.getColumnIndex("cert");
    final int _cursorIndexOfAddr = cursor.getColumnIndex("addr");
    final int _cursorIndexOfId_1 = cursor.getColumnIndex("local_id");
    final int _cursorIndexOfEapId = cursor.getColumnIndex("eap_id");
    final int _cursorIndexOfP12 = cursor.getColumnIndex("p12");
    final int _cursorIndexOfP12Password = cursor.getColumnIndex("p12_password");
    // Round trip example: saving a profile with new Remote() whose id, cert and addr are all null
    // stores three NULLs, and reading it back gives a null Remote rather than an empty object.
    final Remote _remote;
    // The embedded object is only created when at least one of its columns holds a value
    if ((_cursorIndexOfId != -1 && !cursor.isNull(_cursorIndexOfId)) || (_cursorIndexOfCert != -1 && !cursor.isNull(_cursorIndexOfCert)) || (_cursorIndexOfAddr != -1 && !cursor.isNull(_cursorIndexOfAddr))) {
      _remote = new Remote();
      if (_cursorIndexOfId != -1) {
        _remote.setId(cursor.getString(_cursorIndexOfId));
      }
      if (_cursorIndexOfCert != -1) {
        _remote.setCert(cursor.getString(_cursorIndexOfCert));
      }
      if (_cursorIndexOfAddr != -1) {
        _remote.setAddr(cursor.getString(_cursorIndexOfAddr));
      }
    }  else  {
      _remote = null;
    }
    final Local _local;
    // Local follows the same rule over its four columns: a row with only p12 set gives a Local
    // whose id, eapId and p12Password are null, while a row with all four NULL gives no Local at
    // all.
    if ((_cursorIndexOfId_1 != -1 && !cursor.isNull(_cursorIndexOfId_1)) || (_cursorIndexOfEapId != -1 && !cursor.isNull(_cursorIndexOfEapId)) || (_cursorIndexOfP12 != -1 && !cursor.isNull(_cursorIndexOfP12)) || (_cursorIndexOfP12Password != -1 && !cursor.isNull(_cursorIndexOfP12Password))) {
      _local = new Local();
      if (_cursorIndexOfId_1 != -1) {
        _local.setId(cursor.getString(_cursorIndexOfId_1));
      }
      if (_cursorIndexOfEapId != -1) {
        _local.setEapId(cursor.getString(_cursorIndexOfEapId));
      }
      if (_cursorIndexOfP12 != -1) {
        _local.setP12(cursor.getString(_cursorIndexOfP12));
      }
      if (_cursorIndexOfP12Password != -1) {
        _local.setP12Password(cursor.getString(_cursorIndexOfP12Password));
      }
    }  else  {
      _local = null;
    }
    // Plain columns are copied whenever they are present, so a NULL in the database becomes a null
    // field; only the embedded objects use the create-only-if-a-value-exists rule.
    final ProfileResponse _entity = new ProfileResponse();
    if (_cursorIndexOfUuid != -1) {
      _entity.setUuid(cursor.getString(_cursorIndexOfUuid));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(cursor.getString(_cursorIndexOfType));
    }
    if (_cursorIndexOfCertificateAlias != -1) {
      _entity.setCertificateAlias(cursor.getString(_cursorIndexOfCertificateAlias));
    }
    if (_cursorIndexOfUserCertificateAlias != -1) {
      _entity.setUserCertificateAlias(cursor.getString(_cursorIndexOfUserCertificateAlias));
    }
    _entity.setRemote(_remote);
    _entity.setLocal(_local);
    return _entity;
  }
}
