/*
 * Describes a component by name, the keys it is offered under, the keys it depends on, a priority,
 * a type, a factory and exports, with every set wrapped read-only in the constructor. create
 * builds one around an existing object under its class plus any extra interfaces; ofKey and
 * ofClass start builders with no extra keys.
 */
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int priority;
    public final int type;
    public final ComponentFactory factory;
    public final Set exports;

    public Component(String name, Set interfaces, Set dependencies, int priority, int type, ComponentFactory factory, Set exports) {
        this.name = name;
        // Collections.unmodifiableSet wraps rather than copies, so later changes to the caller's
        // set still show through this field.
        this.interfaces = Collections.unmodifiableSet(interfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.priority = priority;
        this.type = type;
        this.factory = factory;
        this.exports = Collections.unmodifiableSet(exports);
    }

    public static ComponentBuilder ofKey(ComponentKey key) {
        return new ComponentBuilder(key, new ComponentKey[0]);
    }

    public static ComponentBuilder ofClass(Class cls) {
        return new ComponentBuilder(cls, new Class[0]);
    }

    @Override
    public final String toString() {
        // One interface key K, priority 0, type 0 and no dependencies gives Component<[K]>{0,
        // type=0, deps=[]}.
        return "Component<" + Arrays.toString(this.interfaces.toArray()) + ">{" + this.priority + ", type=" + this.type
                + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }

    public static Component create(Object obj, Class cls, Class... interfaceClasses) {
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        // The concrete class always comes first among the keys, and duplicate interfaces collapse
        // because the keys go into a set.
        hashSet.add(ComponentKey.of(cls));
        for (Class interfaceClass : interfaceClasses) {
            EditLocationNavigator.checkNotNull(interfaceClass, "Null interface");
            hashSet.add(ComponentKey.of(interfaceClass));
        }
        AdRevenueListener adRevenueListener = new AdRevenueListener(obj, 13);
        // The result has a null name, zero priority and type, and an empty dependency set.
        return new Component(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 0, adRevenueListener, hashSet3);
    }
}
