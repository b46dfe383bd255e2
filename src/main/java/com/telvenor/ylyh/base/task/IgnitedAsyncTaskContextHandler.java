package com.telvenor.ylyh.base.task;

/**
 * Lifecycle callbacks for a task that supplies no context. Each returns a boolean whose meaning is
 * set by the task that calls it.
 */
public interface IgnitedAsyncTaskContextHandler<ProgressT, ReturnT> {

  /**
   * Execute when before the task is started.
   */
  public boolean onTaskStarted();

  /**
   * Execute when the task is progressing.
   *
   * @param progress
   */
  public boolean onTaskProgress(final ProgressT... progress);

  /**
   * Execute when the task is ended with success.
   *
   * @param parc
   */
  public boolean onTaskSuccess(final ReturnT parc);

  /**
   * Execute when the task is ended with success.
   *
   * @param parc
   */
  public boolean onTaskCompleted(final ReturnT parc);

  /**
   * Execute when the task is ended with failure.
   *
   * @param e
   */
  public boolean onTaskFailed(final Exception e);
}
