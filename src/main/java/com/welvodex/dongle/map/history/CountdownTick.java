/*
 * Runs on the UI thread: it shows the current count in the footer and then decrements it, so the
 * number shown is the value before the decrement.
 */
package com.welvodex.dongle.map.history;

class CountdownTick
  implements Runnable
{
  final CountdownTask task;

  CountdownTick(CountdownTask countdownTask)
  {
    this.task = countdownTask;
  }

  @Override
  public void run()
  {
    this.task.manager.view.setFooter("" + this.task.manager.countDown);
    RunCountdownPresenter presenter = this.task.manager;
    presenter.countDown -= 1L;
  }
}
