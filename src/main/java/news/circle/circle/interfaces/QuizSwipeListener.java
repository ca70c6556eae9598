/*
 * No-argument callback through onQuizSwiped, with no direction or index.
 */
package news.circle.circle.interfaces;

public interface QuizSwipeListener {
    void onQuizSwiped();
}
