/*
 * Deletes directory trees on a background thread, one queued path at a time. delete adds a path to
 * a shared static list and, if no task is active, starts an AsyncTask on the list head. truncate
 * removes the tree bottom-up, and when the task finishes it removes that entry and calls
 * delete(null) to start the next. The class lock guards both the list and the current task.
 */
package com.calvelia.sdk;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileDeleter
{
    private static AsyncTask<String, Void, Void> asyncTask;
    private static List<String> list = new ArrayList<>();

    private static void truncate(String dir)
    {
        File file = new File(dir);
        File[] files = file.listFiles();
        // listFiles returns null for a missing path or plain file, so the loop is skipped and only
        // the final delete is attempted.
        for (int i = 0; files != null && i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                truncate(files[i].getAbsolutePath());
            }
            else
            {
                files[i].delete();
            }
        }
        file.delete();
    }

    static void delete(String dir)
    {
        synchronized (FileDeleter.class)
        {
            if (null != dir)
            {
                list.add(dir);
            }

            if (list.size() > 0 && asyncTask == null)
            {
                asyncTask = new AsyncTask<String, Void, Void>()
                {
                    @Override
                    protected Void doInBackground(String... strings)
                    {
                        truncate(strings[0]);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid)
                    {
                        synchronized (FileDeleter.class)
                        {
                            asyncTask = null;
                            if (list.size() > 0)
                            {
                                list.remove(0);
                            }
                            // A null path adds nothing and only starts the next queued directory,
                            // if any remains.
                            delete(null);
                        }
                    }
                };
                asyncTask.execute(list.get(0));
            }
        }
    }
}
