/*
 * Splits a .96ke blob into its key and its playlist. parse(String) reads the whole file, hands the
 * bytes to parse(byte[]) and then sets dir to the file's parent, which is null for a bare file
 * name. The byte form leaves dir empty.
 */
package com.calvelia.sdk;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * A .96ke file: the 16-byte AES key of the stream, then its m3u8 (UTF-8); the segments lie beside it.
 */
final class Configuration
{
    byte[] key;
    String dir = "";
    StringBuilder m3u8;

    static Configuration parse(byte[] data) throws IOException
    {
        // Fewer than 16 bytes cannot hold the key; exactly 16 bytes give an empty playlist.
        if (data.length < 16)
        {
            throw new IOException("bad .96ke");
        }

        Configuration configuration = new Configuration();
        // Arrays.copyOf gives the key an array of its own.
        configuration.key = Arrays.copyOf(data, 16);
        configuration.m3u8 = new StringBuilder(new String(data, 16, data.length - 16, "UTF-8"));
        return configuration;
    }

    static Configuration parse(String path) throws IOException
    {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        DataInputStream dis = new DataInputStream(new FileInputStream(file));
        try
        {
            dis.readFully(data);
        }
        finally
        {
            dis.close();
        }

        Configuration configuration = parse(data);
        configuration.dir = file.getParent();
        return configuration;
    }
}
