/*
 * Lazily creates one instance of each requested observable class and hands it out. A publisher and
 * its observers that ask for the same class therefore share one object.
 */
package com.zalnotec.browser.viewobserver;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance of each observable class, so that publishers and observers meet.
 */
public class ViewChangedObservableManager {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

    private ViewChangedObservableManager() {
    }

    /**
     * The method is synchronized, so two threads asking at once cannot create two instances of the
     * same class.
     */
    public static synchronized <T> T getInstance(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                // This needs an accessible no-argument constructor. Otherwise the failure is
                // rethrown as IllegalArgumentException carrying the class name.
                instance = type.newInstance();
            } catch (InstantiationException e) {
                throw new IllegalArgumentException(type.getName(), e);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            // Instances are never removed, so each one lives as long as the class's static map
            // does.
            INSTANCES.put(type, instance);
        }
        return type.cast(instance);
    }
}
