/*
 * Deprecated interface that adds no members to the one it extends.
 */
package com.google.android.gms.plus.a.a;

@Deprecated
public abstract interface a_2 extends com.google.android.gms.common.data.d
{
}
