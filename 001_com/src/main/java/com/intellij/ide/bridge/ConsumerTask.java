package com.intellij.ide.bridge;

import com.intellij.openapi.application.Application;

import java.util.function.Consumer;

/**
 * Work for when the application is ready: hands it to the consumer, then runs the delivery.
 */
final class ConsumerTask implements ApplicationCallback {
  private final Consumer consumer;
  private final Runnable delivery;

  ConsumerTask(Consumer consumer, Runnable delivery) {
    this.consumer = consumer;
    this.delivery = delivery;
  }

  @Override
  public void activate(Application application) {
    consumer.accept(application);
    delivery.run();
  }
}
