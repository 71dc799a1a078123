package ru.weldalix.common.utils;

import java.util.UUID;

/**
 * Генератор уникальных идентификаторов
 */
public final class UUIDImpl
{
    private UUIDImpl()
    {
    }

    /**
     * @return новый случайный GUID в строковом представлении
     */
    public static String nextGuidString()
    {
        // A random version 4 UUID, 36 characters with hyphens, new on every call.
        return UUID.randomUUID().toString();
    }
}
