/*
 * Collects matches in pre-order. A matching container comes before its own children, and matches
 * nested in a child come before that child's later siblings.
 */
package runner;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * Test help for panels whose widgets are private: the components of a type, in the order the
 * panel holds them.
 */
public class Widgets
{
    public static <T> List<T> all(Container c, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
                found.add(type.cast(child));
            // A matching container is still searched, so matches nested inside it are collected
            // too.
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }
}
