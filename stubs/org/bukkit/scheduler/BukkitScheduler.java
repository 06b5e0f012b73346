// Stand-in for the Bukkit API, not the real one.
package org.bukkit.scheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final BlockingQueue<Runnable> mainThread = new LinkedBlockingQueue<>();

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        Thread worker = new Thread(task);
        worker.setDaemon(true);
        worker.start();
    }

    public void runTask(JavaPlugin plugin, Runnable task) {
        mainThread.add(task);
    }

    /** The server's main thread runs the tasks of runTask here; false when none came in time. */
    public boolean runNextTask(long timeoutMillis) throws InterruptedException {
        Runnable task = mainThread.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        if (task != null) {
            task.run();
        }
        return task != null;
    }
}
