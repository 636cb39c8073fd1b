/*
 * Orders strings in descending natural order by swapping the arguments of compareTo, so "b" sorts
 * before "a"; non-string elements fail the cast.
 */
package com.apps.zaiwan.findskill;

import java.util.Comparator;

class ReverseStringComparator implements Comparator
{

    ReverseStringComparator(FindSkillFragment findskillfragment)
    {
        fragment = findskillfragment;
    }

    @Override
    public int compare(Object left, Object right)
    {
        return compareReversed((String)left, (String)right);
    }

    public int compareReversed(String first, String second)
    {
        return second.compareTo(first);
    }

    final FindSkillFragment fragment;
}
