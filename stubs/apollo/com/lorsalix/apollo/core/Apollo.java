// Stand-in for the Apollo event bus core (com.lorsalix.apollo.core), written from this app's calls.
package com.lorsalix.apollo.core;

import com.lorsalix.apollo.core.contract.ApolloBinder;
import com.lorsalix.apollo.core.contract.ApolloBinderGenerator;
import com.lorsalix.apollo.core.contract.Serializer;
import com.lorsalix.apollo.core.entity.Event;
import com.lorsalix.apollo.core.entity.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * One process-wide bus. emit posts an Event; toFlowable(tag) hands out the values posted under that
 * tag (the Event itself when it was posted without a value, since RxJava 2 carries no null).
 */
public final class Apollo {
    private static final FlowableProcessor<Event> bus = PublishProcessor.<Event>create().toSerialized();
    private static final Serializer serializer = Apollo::javaSerialize;
    private static Object context;
    private static SchedulerProvider schedulerProvider;
    private static ApolloBinderGenerator generator;
    private static boolean generatorLooked;

    private Apollo() {
    }

    public static void init(Scheduler main, Object context) {
        Apollo.context = context;
        schedulerProvider = new SchedulerProvider(main);
    }

    /** Subscribes the object's handlers through the generated binder, found by its fixed name. */
    public static ApolloBinder bind(Object object) {
        ApolloBinderGenerator generator = generator();
        if (generator == null) {
            return () -> { };
        }
        return generator.generate(object);
    }

    public static void emit(String tag) {
        emit(tag, null);
    }

    public static void emit(String tag, Object value) {
        bus.onNext(new Event(tag, value));
    }

    public static Flowable<Object> toFlowable(String tag) {
        return bus.filter(event -> event.getTag().equals(tag))
                .map(event -> event.getData() != null ? event.getData() : event);
    }

    public static Object getContext() {
        return context;
    }

    public static Serializer getSerializer() {
        return serializer;
    }

    public static SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    private static synchronized ApolloBinderGenerator generator() {
        if (!generatorLooked) {
            generatorLooked = true;
            try {
                Class<?> impl = Class.forName("com.lorsalix.apollo.generate.ApolloBinderGeneratorImpl");
                generator = (ApolloBinderGenerator) impl.getMethod("instance").invoke(null);
            } catch (ReflectiveOperationException e) {
                generator = null;
            }
        }
        return generator;
    }

    private static byte[] javaSerialize(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return bytes.toByteArray();
    }
}
