// Stand-in for the Play Services data interface that the plus model interfaces extend; they use none
// of its methods.
package com.google.android.gms.common.data;

public interface d
{
}
