/*
 * State name with a priority and a visit count; instances sort by priority.
 */
package news.circle.circle.model;

import androidx.annotation.Keep;

@Keep
public class StateModel implements Comparable<StateModel> {
    private int priority;
    private String state = "";
    private int visited;

    public int getPriority() {
       return priority;
    }

    public String getState() {
       return this.state;
    }

    public int getVisited() {
       return this.visited;
    }

    public void setPriority(int priority) {
       this.priority = priority;
    }

    public void setState(String state) {
       this.state = state;
    }

    public void setVisited(int visited) {
       this.visited = visited;
    }

    @Override
    public int compareTo(StateModel otherStateModel) {
        // Integer.compare orders ascending by priority without subtraction overflow; for
        // priorities 3 and 1 the 1 comes first, and equal priorities compare as 0 whatever the
        // state or visited values.
        return Integer.compare(this.priority, otherStateModel.priority);
    }

}
