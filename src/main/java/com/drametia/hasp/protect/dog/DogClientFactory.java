/*
 * Keeps a registry from dog client names to client classes, held in one lazily created instance.
 * The static register and unregister methods write into that instance's map, and createDogClient
 * looks a name up and returns the registered class, not an object of it. Registering an existing
 * name replaces the earlier class; an unknown name yields null.
 */
package com.drametia.hasp.protect.dog;

import java.util.HashMap;
import java.util.Map;

/**
 * Dog客户端工厂
 */
public class DogClientFactory {
    private static DogClientFactory instance = null;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static DogClientFactory getInstance() {
        if (instance == null) {
            instance = new DogClientFactory();
        }
        return instance;
    }

    private Map<String, Class<?>> dogs = new HashMap<String, Class<?>>();

    public static <T extends AbstractDogClient> void registerDog(String dogClientName, Class<T> dogClient) {
        try {
            DogClientFactory.getInstance().dogs.put(dogClientName, dogClient);
        } catch (DogClientFactoryException e) {

        }
    }

    public static void unRegisterDog(String dogClientName) {
        try {
            DogClientFactory.getInstance().dogs.remove(dogClientName);
        } catch (DogClientFactoryException e) {

        }
    }

    private DogClientFactory() {

    }

    /**
     * 通过Dog名称创建对应的
     *
     * @param dogClientName Dog名称
     * @return
     */
    public <T extends AbstractDogClient> Class<T> createDogClient(String dogClientName) {
        try {
            // The cast is unchecked, so the caller's T is not verified here.
            return (Class<T>) dogs.get(dogClientName);
        } catch (DogClientFactoryException e) {
            return null;
        }
    }
}
