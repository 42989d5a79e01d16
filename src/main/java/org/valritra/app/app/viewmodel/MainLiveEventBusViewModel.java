package org.valritra.app.app.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import org.a.b.a.Action;
import org.a.b.a.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Events and commands between the main screen's parts, one LiveData per key. A subscriber gets
 * what is published after it subscribed, while its owner is active, as LiveData delivers.
 */
public class MainLiveEventBusViewModel extends ViewModel {

    public enum MapEvent {
        MAP_CLICKED, ITEM_CLICKED, LOCATION_CLICKED
    }

    public enum MapCommand {
        MOVE_TO_POSITION, MOVE_TO_MY_LOCATION, MOVE_TO_SELECTED_LOCATION, MOVE_TO_CLUSTER,
        RESET_CAMERA, REFRESH_MARKERS
    }

    private final Map<Enum<?>, MutableLiveData<Object[]>> channels = new HashMap<>();

    private MutableLiveData<Object[]> channel(Enum<?> key) {
        MutableLiveData<Object[]> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }

    public void publish(Enum<?> key) {
        publish(key, null);
    }

    /**
     * Each publication is a new holder, so equal payloads are still told apart.
     */
    public void publish(Enum<?> key, Object payload) {
        channel(key).setValue(new Object[]{payload});
    }

    public void subscribe(Enum<?> key, LifecycleOwner owner, Action callback) {
        subscribe(key, owner, payload -> callback.run());
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Enum<?> key, LifecycleOwner owner, Consumer<T> callback) {
        MutableLiveData<Object[]> channel = channel(key);
        // What was published before this subscription is not delivered.
        final Object[] before = channel.getValue();
        channel.observe(owner, event -> {
            if (event != before) {
                callback.accept((T) event[0]);
            }
        });
    }
}
