/*
 * Generates random booleans, numbers, characters and strings from one shared Random that every
 * method draws from. Range methods check their bounds first and throw RuntimeException on bad
 * input, and the string helpers build each character through the integer range method.
 */
package ru.weldalix.common.utils;

import java.util.Random;

/**
 * Утилиты для генерирования случайных значений
 */
public final class RandomTools
{
    private RandomTools()
    {
    }

    /**
     * Single generator for the whole class, seeded once from the clock when the class loads, so
     * every call advances the same sequence.
     */
    private static final Random _rnd;

    static
    {
        _rnd = new Random(System.currentTimeMillis());
    }

    public static boolean getBoolRandom()
    {
        return _rnd.nextBoolean();
    }

    public static int getIntRandom()
    {
        return _rnd.nextInt();
    }

    public static int getIntRandomUniform(int min, int max)
    {
        if (min > max)
        {
            throw new RuntimeException("min > max");
        }
        // Both bounds are inclusive: for min=3, max=5, nextInt(3) yields 0..2, shifted to 3..5.
        int nResult = _rnd.nextInt(max - min + 1) + min;
        if (!(nResult >= min && nResult <= max))
        {
            throw new RuntimeException("getIntRandomUniform Internal error");
        }
        return nResult;
    }

    public static double getDoubleRandomUniform(double min, double max)
    {
        if (min > max)
        {
            throw new RuntimeException("min > max");
        }
        // nextDouble is in [0,1), so the result lies in [min, max) and max itself is not returned
        // unless min equals max.
        double nResult = _rnd.nextDouble() * (max - min);
        nResult += min;
        if (nResult < min || nResult > max)
        {
            throw new RuntimeException("getIntRandomUniform Internal error");
        }
        return nResult;
    }

    public static char getCharacterRandomUniform(char min, char max)
    {
        return (char) getIntRandomUniform(min, max);
    }

    public static String getStringRandomUniform(char min, char max, int len)
    {
        if (len < 0)
        {
            throw new RuntimeException("len < 0");
        }
        StringBuffer tempBuffer = new StringBuffer(len);
        // Each character is drawn independently; len 0 gives an empty string.
        for (int i = 0; i < len; i++)
        {
            tempBuffer.append(getCharacterRandomUniform(min, max));
        }
        return tempBuffer.toString();
    }

    public static boolean getOccured(double prob)
    {
        if (prob < 0)
        {
            throw new RuntimeException("prob < 0");
        }
        if (prob > 1)
        {
            throw new RuntimeException("prob > 1");
        }
        // Because nextDouble is below 1, prob 1 always returns true and prob 0 never does; prob
        // 0.25 succeeds on about a quarter of calls.
        return _rnd.nextDouble() < prob;
    }

    public static String getStringRandomRu(int len)
    {
        return getStringRandomUniform('А', 'я', len);
    }
    
    public static String getStringRandomEn(int len)
    {
        return getStringRandomUniform('a', 'z', len);
    }

    public static String getStringRandomNumber(int len)
    {
        return getStringRandomUniform('0', '9', len);
    }

    public static String getStringRandomDay()
    {
        // Days are limited to 1..28, which exist in every month; the number and the width 2 go to
        // StringUtilities.appendToLen.
        return StringUtilities.appendToLen(getIntRandomUniform(1,28), 2);
    }

    public static String getStringRandomMonth()
    {
        return StringUtilities.appendToLen(getIntRandomUniform(1,12), 2);
    }

    public static String getStringRandomYear(int fromYear,int toYear)
    {
        return "" + getIntRandomUniform(fromYear, toYear);
    }

}
