/*
 * Declares the draft persistence operations: insert, update, delete one by string key or all, and
 * observe every stored draft as LiveData.
 */
package news.circle.circle.repository.db.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import news.circle.circle.repository.db.entities.Draft;

public abstract class DraftDao {
    public abstract void insert(Draft draft);

    public abstract void deleteById(String draft);

    public abstract void deleteAll();

    public abstract LiveData<List<Draft>> getAll();

    public abstract void update(Draft draft);

}
