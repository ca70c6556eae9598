/*
 * No-argument callback through onJobCategorySelected; no category data is passed.
 */
package news.circle.circle.interfaces;

public interface JobCategoryListener {
    void onJobCategorySelected();
}
