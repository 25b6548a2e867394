package io.cynolin.watcher.app.bus.index;

import io.cynolin.watcher.app.MainActivity;
import io.cynolin.watcher.app.bus.BaseEvent;
import io.cynolin.watcher.app.services.WatcherService;
import io.cynolin.watcher.app.ui.callSettingsFragment.CallSettingsFragment;
import io.cynolin.watcher.app.ui.driverCallHistoryFragment.DriverCallHistoryFragment;
import io.cynolin.watcher.app.ui.dynamicMapFragment.DynamicMapFragment;
import io.cynolin.watcher.app.ui.externalTargetsIconsFragment.ExternalTargetsIconsFragment;
import io.cynolin.watcher.app.ui.recentDriverCallFragment.RecentDriverCallFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The method name and BaseEvent parameter must match the subscriber's declared method,
        // since EventBus resolves it by that name; true lets superclass subscriber methods be
        // checked too.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewMessage", BaseEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(RecentDriverCallFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewMessage", BaseEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(DriverCallHistoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewMessage", BaseEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ExternalTargetsIconsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewMessage", BaseEvent.class),
        }));

        // Only this subscriber gets ThreadMode.MAIN; the others use the default POSTING mode and
        // run on whatever thread posts the event.
        putIndex(new SimpleSubscriberInfo(WatcherService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewEvent", BaseEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CallSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewMessage", BaseEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(DynamicMapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewMessage", BaseEvent.class),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Keyed by class, so a second entry for the same class replaces the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result makes EventBus fall back to reflection for classes not listed here.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
