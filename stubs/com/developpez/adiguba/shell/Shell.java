/*
 * Stands in for com.developpez.adiguba.shell.Shell, a small process-launching library that no
 * package registry serves. Only what the planner's simulation launchers (McStas*Process) call:
 * new Shell(), setDirectory(File), exec(String...) returning a command whose output(..) and
 * error(..) collect the process's streams and whose consumeInBackground() starts it and returns a
 * Future that is done when the process has ended and both streams are read.
 */
package com.developpez.adiguba.shell;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class Shell {
	private File directory;

	public Shell() {
	}

	public void setDirectory(File directory) {
		this.directory = directory;
	}

	public File getDirectory() {
		return directory;
	}

	/**
	 * The command: the program and its arguments, run in the shell's directory.
	 */
	public Command exec(String... args) {
		return new Command(args, directory);
	}

	public static class Command {
		private final ProcessBuilder builder;
		private Appendable output;
		private Appendable error;

		Command(String[] args, File directory) {
			builder = new ProcessBuilder(args);
			if (directory != null) {
				builder.directory(directory);
			}
		}

		public Command output(Appendable out) {
			this.output = out;
			return this;
		}

		public Command error(Appendable err) {
			this.error = err;
			return this;
		}

		/**
		 * Starts the process; the Future ends when it has ended (its value is the exit code).
		 */
		public Future<Integer> consumeInBackground() throws IOException {
			final Process p = builder.start();
			final ExecutorService ex = Executors.newFixedThreadPool(2, new ThreadFactory() {
				public Thread newThread(Runnable r) {
					final Thread t = new Thread(r, "shell-stream");
					t.setDaemon(true);
					return t;
				}
			});
			final Future<Void> err = ex.submit(new Callable<Void>() {
				public Void call() throws IOException {
					return copy(p.getErrorStream(), error);
				}
			});
			final Future<Integer> result = ex.submit(new Callable<Integer>() {
				public Integer call() throws Exception {
					copy(p.getInputStream(), output);
					err.get();
					return p.waitFor();
				}
			});
			ex.shutdown();
			return result;
		}

		private static Void copy(InputStream in, Appendable to) throws IOException {
			try (Reader r = new InputStreamReader(in)) {
				final char[] buf = new char[4096];
				int n;
				while ((n = r.read(buf)) > 0) {
					if (to != null) {
						synchronized (to) {
							to.append(new String(buf, 0, n));
						}
					}
				}
			}
			return null;
		}
	}
}
