/*
 * One playlist entry: a name relative to the stream's base URL, its size, and whether it is stored
 * in full.
 */
package com.calvelia.sdk;

final class Segment
{
    String name;
    long size;
    boolean isDownloaded;
}
