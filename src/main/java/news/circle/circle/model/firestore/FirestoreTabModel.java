/*
 * Groups tab counts in two shapes: a list of FirestoreTab entries and a map from a string key to
 * an Integer count. The two are set independently, and nothing here keeps them consistent with
 * each other.
 */
package news.circle.circle.model.firestore;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.List;

@Keep
public class FirestoreTabModel {
    private List<FirestoreTab> firestoreTabCounts;
    private HashMap<String,Integer> tabCounts;
    public List<FirestoreTab> getFirestoreTabCounts() {
        return firestoreTabCounts;
    }

    public HashMap<String, Integer> getTabCounts() {
        return tabCounts;
    }

    public void setFirestoreTabCounts(List<FirestoreTab> firestoreTabCounts) {
        this.firestoreTabCounts = firestoreTabCounts;
    }

    public void setTabCounts(HashMap<String, Integer> tabCounts) {
        this.tabCounts = tabCounts;
    }
}
