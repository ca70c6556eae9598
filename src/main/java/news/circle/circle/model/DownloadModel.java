/*
 * Type constructed from done and total counts, a status string and a URL.
 */
package news.circle.circle.model;

public class DownloadModel {
    public DownloadModel(Integer done, Integer total, String status, String url) {
    }
}
