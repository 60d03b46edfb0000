/*
 * Guards writes with a lock file named Write.lock in the app cache directory, found through the
 * given manager's settings. acquire creates the file and remembers it, taking over a file older
 * than one minute, while release deletes only the remembered file.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.io.File;
import java.io.IOException;

public class WriteLock {

    final CommunicationManager manager;
    private File lockFile;

    protected WriteLock(CommunicationManager agentCommunicationManager) {
        this.manager = agentCommunicationManager;
    }

    public boolean acquire() {

        // True means the lock is held elsewhere, and the method returns its negation.
        boolean result = true;

        File lockFile;

        try {
            lockFile = new File(CommunicationManager.getSettings(this.manager).getContext().getCacheDir() + File.separator + "Write.lock");

        } catch (Exception e) {

            AgentLogger.warn(CommunicationManager.getTag(), e.toString());

            // Without a cache directory the lock counts as not acquired.
            return false;
        }

        result = lockFile.exists();

        // a lock older than one minute is treated as stale and taken over
        if (result) {
            // A file modified 90,000 ms ago exceeds 60,000 and is taken over.
            if (System.currentTimeMillis() - lockFile.lastModified() > 60 * 1000) {
                lockFile.delete();
                if (AgentConfig.debugEnabled) {
                    AgentLogger.debug(CommunicationManager.getTag(), "Force taking write lock");
                }
                result = false;
            }
        }

        if (!result) {
            try {
                // createNewFile returns false when the file already exists, so another holder won.
                result = !lockFile.createNewFile();

                if (!result) {
                    // removed on exit in case release is never called
                    lockFile.deleteOnExit();
                    this.lockFile = lockFile;
                }

            } catch (IOException e) {

                AgentLogger.warn(CommunicationManager.getTag(), e.toString());

                // An I/O failure counts as held, so acquire returns false.
                result = true;
            }
        }

        return !result;
    }

    public void release() {
        // Deletes only a file this instance created, so a second call or a call without acquire
        // does nothing.
        if (lockFile != null) {
            lockFile.delete();
            lockFile = null;
        }
    }
}
