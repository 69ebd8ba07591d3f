// Stand-in for the old ad SDK's AdSize, which no registry serves; only what VDActivity uses.
package com.google.ads;

public enum AdSize
{
    BANNER
}
