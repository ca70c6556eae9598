/*
 * Callback that passes a GenreData and its position through onGenreClick.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.creation.genre.GenreData;

public interface GenreClickListener {
    void onGenreClick(GenreData genre, int pos);
}
