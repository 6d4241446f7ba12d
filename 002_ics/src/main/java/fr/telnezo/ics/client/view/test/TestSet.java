/*
 * Adds the integers 0 to 4 to a HashSet and prints whether each is contained; Integer equality
 * after autoboxing makes all five lines print true.
 */
package fr.telnezo.ics.client.view.test;

import java.util.HashSet;

public class TestSet
{
    public static void main(String[] args)
    {
        TestSet moi = new TestSet();
        moi.run();
    }

    private final void run()
    {
        HashSet<Integer> addDeleteListeners = new HashSet<Integer>();
        for (int i = 0; i < 5; i++)
        {
            addDeleteListeners.add(i);
        }
        for (int i = 0; i < 5; i++)
        {
            System.out.println("Contains " + i + " = " + addDeleteListeners.contains(i));
        }

    }

}
