/*
 * Declares engagement persistence: inserting and updating an EngagementEntity, and looking one up
 * by its channel id string.
 */
package news.circle.circle.repository.db.dao;

import news.circle.circle.repository.db.entities.EngagementEntity;

public abstract class EngagementDao {
    public abstract void insert(EngagementEntity engagement);

    public abstract EngagementEntity findByChannelId(String channel_id);

    public abstract void update(EngagementEntity engagement);

}
