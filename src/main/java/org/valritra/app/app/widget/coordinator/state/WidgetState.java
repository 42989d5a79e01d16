package org.valritra.app.app.widget.coordinator.state;

/**
 * The state a widget rule dispatches on. Ids are -1 when there is no marker or selection.
 */
public class WidgetState {

    public enum Action {
        IDLE, MOVE
    }

    public int phase;

    public int stage;

    public boolean visible;

    public boolean selected;

    public Action action;

    public long markerId = -1L;

    public long selectedId = -1L;

    @Override
    public String toString() {
        return "WidgetState{phase=" + phase + ", stage=" + stage + ", visible=" + visible
                + ", selected=" + selected + ", action=" + action + ", markerId=" + markerId
                + ", selectedId=" + selectedId + "}";
    }
}
