// Stand-in for the Yodo1 MAS ad SDK's error type (not served by any registry here).
package com.yodo1.mas.error;

public class Yodo1MasError {
}
