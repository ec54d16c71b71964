/*
 * Reads and writes rows of the WorkTag table through a Room database. The insertion adapter binds
 * a tag and a work spec id into an INSERT OR IGNORE statement. getTags runs a distinct lookup by
 * work spec id and copies each row's first column into a list. Both paths bind SQL NULL for a null
 * value instead of skipping the position.
 */
package db.worktag;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class WorkTagDaoImpl implements WorkTagDao {
    public final RoomDatabase db;
    public final f1.a_2<WorkTag> __insertionAdapterOfWorkTag;

    public WorkTagDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfWorkTag = new f1.a_2<WorkTag>(__db) {
            @Override
            public String b() {
                // With OR IGNORE, SQLite skips a row that would break a table constraint instead
                // of failing the insert.
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void d(k1.f_2 __statement, WorkTag value) {
                // Positions 1 and 2 follow the column order in the INSERT text, so tag must bind
                // first and workSpecId second.
                if (value.tag == null) {
                    __statement.e.bindNull(1);
                } else {
                    __statement.e.bindString(1, value.tag);
                }
                if (value.workSpecId == null) {
                    __statement.e.bindNull(2);
                } else {
                    __statement.e.bindString(2, value.workSpecId);
                }
            }
        };
    }

    @Override
    public List<String> getTags(String workSpecId) {
        // DISTINCT returns a tag found on several rows only once. An id with no rows yields an
        // empty list.
        final String _sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?";
        final f1.c_2 _statement = f1.c_2.a(_sql, 1);
        if (workSpecId == null) {
            _statement.k(1);
        } else {
            _statement.l(1, workSpecId);
        }
        this.db.b();
        final Cursor _cursor = h1.b_2.a(this.db, _statement, false, null);
        try {
            // The list is sized to the row count, so it never grows while rows are copied.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when reading a row throws.
            _cursor.close();
            _statement.o();
        }
    }
}
