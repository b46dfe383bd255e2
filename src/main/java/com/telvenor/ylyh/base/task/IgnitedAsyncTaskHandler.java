package com.telvenor.ylyh.base.task;

import android.content.Context;

/**
 * The same lifecycle callbacks as IgnitedAsyncTaskContextHandler, but each one also receives a
 * ContextT. getContext and setContext let the handler's context be read or replaced.
 */
public interface IgnitedAsyncTaskHandler<ContextT extends Context, ProgressT, ReturnT> {
  /**
   * Execute when before the task is started.
   */
  public boolean onTaskStarted(final ContextT context);

  /**
   * Execute when the task is progressing.
   *
   * @param progress
     */
  public boolean onTaskProgress(final ContextT context, final ProgressT... progress);

  /**
   * Execute when the task is ended with success.
   *
   * @param parc
     */
  public boolean onTaskSuccess(final ContextT context, final ReturnT parc);

  /**
   * Execute when the task is ended with success.
   *
   * @param parc
   */
  public boolean onTaskCompleted(final ContextT context, final ReturnT parc);

  /**
   * Execute when the task is ended with failure.
   *
   * @param e
     */
  public boolean onTaskFailed(final ContextT context, final Exception e);

  /**
   * Get the context
   *
   * @return
     */
  public ContextT getContext();

  /**
   * Set the context
   */
  public void setContext(ContextT context);
}
