package app.parcel;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.b_2;

import com.google.android.gms.internal.firebase_auth_api.n2_2;
import com.google.android.gms.internal.firebase_auth_api.o2_2;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

// One creator class for many parcelable types; the type index picks which one is read.
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * The index is fixed at construction, so one instance always reads and sizes the same type.
     * Each index in newArray must map to the same type as the same index in createFromParcel.
     */
    public final int type;

    /**
     * Any int is accepted. Indices outside 0 to 28 fall to the default branches, and both of those
     * pick location.LocationUpdate.
     */
    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object[] newArray(int i) {
        // Each case must create an array of the type that the same case in createFromParcel
        // returns, so the arrays can hold what it yields.
        switch (this.type) {
            case 0:
                return new Token[i];
            case 1:
                return new Envelope[i];
            case 2:
                return new Options[i];
            case 3:
                return new Mode[i];
            case 4:
                return new Target[i];
            case 5:
                return new TargetList[i];
            case 6:
                return new Toggle[i];
            case 7:
                return new Label[i];
            case 8:
                return new auth.Tag[i];
            case 9:
                return new auth.Range[i];
            case 10:
                return new auth.Triple[i];
            case 11:
                return new auth.Quad[i];
            case 12:
                return new auth.Span[i];
            case 13:
                return new auth.Note[i];
            case 14:
                return new auth.Stamp[i];
            case 15:
                return new auth.Version[i];
            case 16:
                return new auth.Flags[i];
            case 17:
                return new auth.Config[i];
            case 18:
                return new auth.Empty[i];
            case 19:
                return new auth.Account[i];
            case 20:
                return new auth.Credentials[i];
            case 21:
                return new auth.Alias[i];
            case 22:
                return new result.ActivityResult[i];
            case 23:
                return new result.Launch[i];
            case 24:
                return new snapshot.Snapshot[i];
            case 25:
                return new snapshot.Delta[i];
            case 26:
                return new snapshot.Marker[i];
            case 27:
                return new state.Counter[i];
            case 28:
                return new location.Connection[i];
            // Covers index 29 and every index not listed above, including negative ones.
            default:
                return new location.LocationUpdate[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Most cases share one pattern: take an end value, then loop while the read position is
        // below it. Each pass reads a header int, and the char cast keeps its low 16 bits as the
        // field number; for example, a header of 0x00100003 selects field 3. Fields may come in
        // any order, and a repeated field number overwrites the earlier value. A field that never
        // appears keeps its initial value. Numbers not listed go to b_2.c0.
        switch (this.type) {
            case 0:
                Token token = null;
                // A string that Token.parse rejects is logged and yields null instead of throwing,
                // so callers get a null element.
                try {
                    return Token.parse(parcel.readString());
                } catch (TokenParseException e) {
                    logging.LOGGER.log(e);
                    return token;
                }
            case 1:
                Status status = null;
                Payload payload = null;
                Extra extra = null;
                Meta meta = null;
                TargetList targetList = null;
                Label label = null;
                Record record = null;
                Item item = null;
                Detail detail = null;
                Toggle toggle = null;
                int envelopeEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < envelopeEnd) {
                    int readInt = parcel.readInt();
                    // Field 1 is not listed here, so it takes the default branch like any unknown
                    // number. The cases '\b', '\t' and '\n' are field numbers 8, 9 and 10.
                    switch ((char) readInt) {
                        case 2:
                            label = (Label) b_2.o(parcel, readInt, Label.CREATOR);
                            break;
                        case 3:
                            targetList = (TargetList) b_2.o(parcel, readInt, TargetList.CREATOR);
                            break;
                        case 4:
                            meta = (Meta) b_2.o(parcel, readInt, Meta.CREATOR);
                            break;
                        case 5:
                            extra = (Extra) b_2.o(parcel, readInt, Extra.CREATOR);
                            break;
                        case 6:
                            payload = (Payload) b_2.o(parcel, readInt, Payload.CREATOR);
                            break;
                        case 7:
                            status = (Status) b_2.o(parcel, readInt, Status.CREATOR);
                            break;
                        case '\b':
                            toggle = (Toggle) b_2.o(parcel, readInt, Toggle.CREATOR);
                            break;
                        case '\t':
                            detail = (Detail) b_2.o(parcel, readInt, Detail.CREATOR);
                            break;
                        case '\n':
                            item = (Item) b_2.o(parcel, readInt, Item.CREATOR);
                            break;
                        case 11:
                            record = (Record) b_2.o(parcel, readInt, Record.CREATOR);
                            break;
                        default:
                            b_2.c0(parcel, readInt);
                            break;
                    }
                }
                b_2.x(parcel, envelopeEnd);
                return new Envelope(label, targetList, meta, extra, payload, status, toggle, detail, item, record);
            case 2:
                Boolean optionsFlag = null;
                String optionsFirst = null;
                String optionsThird = null;
                String optionsFourth = null;
                int optionsEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < optionsEnd) {
                    int optionsHeader = parcel.readInt();
                    char c = (char) optionsHeader;
                    // Field 2 is the first string, 3 the Boolean, 4 the third string and 5 the
                    // fourth string.
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                if (c != 5) {
                                    b_2.c0(parcel, optionsHeader);
                                } else {
                                    optionsFourth = b_2.p(parcel, optionsHeader);
                                }
                            } else {
                                optionsThird = b_2.p(parcel, optionsHeader);
                            }
                        } else {
                            // A zero size leaves the Boolean null rather than false, so Options
                            // can hold three states: absent, true or false.
                            int optionsSize = b_2.Z(parcel, optionsHeader);
                            if (optionsSize == 0) {
                                optionsFlag = null;
                            } else {
                                b_2.r0(parcel, optionsSize, 4);
                                // Any nonzero int reads as true, so 2 counts the same as 1.
                                optionsFlag = Boolean.valueOf(parcel.readInt() != 0);
                            }
                        }
                    } else {
                        optionsFirst = b_2.p(parcel, optionsHeader);
                    }
                }
                b_2.x(parcel, optionsEnd);
                // The Boolean from field 3 is the second argument, between the strings from fields
                // 2 and 4.
                return new Options(optionsFirst, optionsFlag, optionsThird, optionsFourth);
            case 3:
                try {
                    // An int that Mode.fromInt rejects is logged and gives null in place of a
                    // Mode.
                    return Mode.fromInt(parcel.readInt());
                } catch (ModeException e) {
                    logging.LOGGER.log(e);
                    return null;
                }
            case 4:
                long targetValue = 0;
                byte[] targetFirstBytes = null;
                byte[] targetSecondBytes = null;
                byte[] targetThirdBytes = null;
                int targetEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < targetEnd) {
                    int targetHeader = parcel.readInt();
                    char targetField = (char) targetHeader;
                    // Field 1 is the long. Fields 2 to 4 are byte arrays, passed in that order
                    // after the long.
                    if (targetField != 1) {
                        if (targetField != 2) {
                            if (targetField != 3) {
                                if (targetField != 4) {
                                    b_2.c0(parcel, targetHeader);
                                } else {
                                    targetThirdBytes = b_2.m(parcel, targetHeader);
                                }
                            } else {
                                targetSecondBytes = b_2.m(parcel, targetHeader);
                            }
                        } else {
                            targetFirstBytes = b_2.m(parcel, targetHeader);
                        }
                    } else {
                        targetValue = b_2.X(parcel, targetHeader);
                    }
                }
                b_2.x(parcel, targetEnd);
                return new Target(targetValue, targetFirstBytes, targetSecondBytes, targetThirdBytes);
            case 5:
                // Stays null, not an empty list, when field 1 never appears.
                ArrayList targets = null;
                int targetListEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < targetListEnd) {
                    int targetListHeader = parcel.readInt();
                    if (((char) targetListHeader) != 1) {
                        b_2.c0(parcel, targetListHeader);
                    } else {
                        targets = b_2.s(parcel, targetListHeader, Target.CREATOR);
                    }
                }
                b_2.x(parcel, targetListEnd);
                return new TargetList(targets);
            case 6:
                boolean toggleValue = false;
                int toggleEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < toggleEnd) {
                    int toggleHeader = parcel.readInt();
                    if (((char) toggleHeader) != 1) {
                        b_2.c0(parcel, toggleHeader);
                    } else {
                        toggleValue = b_2.T(parcel, toggleHeader);
                    }
                }
                b_2.x(parcel, toggleEnd);
                return new Toggle(toggleValue);
            case 7:
                String labelText = null;
                int labelEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < labelEnd) {
                    int labelHeader = parcel.readInt();
                    // Label's only field is number 2, so a field 1 header takes the default
                    // branch.
                    if (((char) labelHeader) != 2) {
                        b_2.c0(parcel, labelHeader);
                    } else {
                        labelText = b_2.p(parcel, labelHeader);
                    }
                }
                b_2.x(parcel, labelEnd);
                return new Label(labelText);
            case 8:
                String tagText = null;
                int tagEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < tagEnd) {
                    int tagHeader = parcel.readInt();
                    if (((char) tagHeader) != 1) {
                        b_2.c0(parcel, tagHeader);
                    } else {
                        tagText = b_2.p(parcel, tagHeader);
                    }
                }
                b_2.x(parcel, tagEnd);
                return new auth.Tag(tagText);
            case 9:
                String rangeFirst = null;
                String rangeSecond = null;
                int rangeEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < rangeEnd) {
                    int rangeHeader = parcel.readInt();
                    char rangeField = (char) rangeHeader;
                    if (rangeField != 1) {
                        if (rangeField != 2) {
                            b_2.c0(parcel, rangeHeader);
                        } else {
                            rangeSecond = b_2.p(parcel, rangeHeader);
                        }
                    } else {
                        rangeFirst = b_2.p(parcel, rangeHeader);
                    }
                }
                b_2.x(parcel, rangeEnd);
                return new auth.Range(rangeFirst, rangeSecond);
            case 10:
                String tripleFirst = null;
                String tripleSecond = null;
                String tripleThird = null;
                int tripleEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < tripleEnd) {
                    int tripleHeader = parcel.readInt();
                    char tripleField = (char) tripleHeader;
                    if (tripleField != 1) {
                        if (tripleField != 2) {
                            if (tripleField != 3) {
                                b_2.c0(parcel, tripleHeader);
                            } else {
                                tripleThird = b_2.p(parcel, tripleHeader);
                            }
                        } else {
                            tripleSecond = b_2.p(parcel, tripleHeader);
                        }
                    } else {
                        tripleFirst = b_2.p(parcel, tripleHeader);
                    }
                }
                b_2.x(parcel, tripleEnd);
                return new auth.Triple(tripleFirst, tripleSecond, tripleThird);
            case 11:
                String quadFirst = null;
                String quadSecond = null;
                String quadThird = null;
                String quadFourth = null;
                boolean quadFlag = false;
                int quadEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < quadEnd) {
                    int quadHeader = parcel.readInt();
                    // There is no field 3. The strings come from fields 1, 2, 4 and 6, and the
                    // flag comes from field 5.
                    switch ((char) quadHeader) {
                        case 1:
                            quadFirst = b_2.p(parcel, quadHeader);
                            break;
                        case 2:
                            quadSecond = b_2.p(parcel, quadHeader);
                            break;
                        case 4:
                            quadThird = b_2.p(parcel, quadHeader);
                            break;
                        case 5:
                            quadFlag = b_2.T(parcel, quadHeader);
                            break;
                        case 6:
                            quadFourth = b_2.p(parcel, quadHeader);
                            break;
                        default:
                            b_2.c0(parcel, quadHeader);
                            break;
                    }
                }
                b_2.x(parcel, quadEnd);
                // The field 6 string is passed before the field 5 flag.
                return new auth.Quad(quadFirst, quadSecond, quadThird, quadFourth, quadFlag);
            case 12:
                long spanValue = 0;
                String spanFirst = null;
                String spanSecond = null;
                String spanThird = null;
                int spanEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < spanEnd) {
                    int spanHeader = parcel.readInt();
                    char spanField = (char) spanHeader;
                    // Field 3 is the long, placed between the strings from fields 2 and 4.
                    if (spanField != 1) {
                        if (spanField != 2) {
                            if (spanField != 3) {
                                if (spanField != 4) {
                                    b_2.c0(parcel, spanHeader);
                                } else {
                                    spanThird = b_2.p(parcel, spanHeader);
                                }
                            } else {
                                spanValue = b_2.X(parcel, spanHeader);
                            }
                        } else {
                            spanSecond = b_2.p(parcel, spanHeader);
                        }
                    } else {
                        spanFirst = b_2.p(parcel, spanHeader);
                    }
                }
                b_2.x(parcel, spanEnd);
                // The long from field 3 is the third argument, ahead of the string from field 4.
                return new auth.Span(spanFirst, spanSecond, spanValue, spanThird);
            case 13:
                String noteText = null;
                int noteEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < noteEnd) {
                    int noteHeader = parcel.readInt();
                    if (((char) noteHeader) != 1) {
                        b_2.c0(parcel, noteHeader);
                    } else {
                        noteText = b_2.p(parcel, noteHeader);
                    }
                }
                b_2.x(parcel, noteEnd);
                return new auth.Note(noteText);
            case 14:
                // Field 4 holds an n2_2 read with its own CREATOR and stays null when absent.
                n2_2 stampInfo = null;
                long stampValue = 0;
                String stampFirst = null;
                String stampSecond = null;
                int stampEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < stampEnd) {
                    int stampHeader = parcel.readInt();
                    char stampField = (char) stampHeader;
                    if (stampField != 1) {
                        if (stampField != 2) {
                            if (stampField != 3) {
                                if (stampField != 4) {
                                    b_2.c0(parcel, stampHeader);
                                } else {
                                    stampInfo = (n2_2) b_2.o(parcel, stampHeader, n2_2.CREATOR);
                                }
                            } else {
                                stampValue = b_2.X(parcel, stampHeader);
                            }
                        } else {
                            stampSecond = b_2.p(parcel, stampHeader);
                        }
                    } else {
                        stampFirst = b_2.p(parcel, stampHeader);
                    }
                }
                b_2.x(parcel, stampEnd);
                return new auth.Stamp(stampFirst, stampSecond, stampValue, stampInfo);
            case 15:
                String versionFirst = null;
                String versionSecond = null;
                int versionEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < versionEnd) {
                    int versionHeader = parcel.readInt();
                    char versionField = (char) versionHeader;
                    if (versionField != 1) {
                        if (versionField != 2) {
                            b_2.c0(parcel, versionHeader);
                        } else {
                            versionSecond = b_2.p(parcel, versionHeader);
                        }
                    } else {
                        versionFirst = b_2.p(parcel, versionHeader);
                    }
                }
                b_2.x(parcel, versionEnd);
                return new auth.Version(versionFirst, versionSecond);
            case 16:
                String flagsFirst = null;
                int flagsEnd = b_2.g0(parcel);
                boolean flagsFirstFlag = false;
                boolean flagsSecondFlag = false;
                String flagsSecond = null;
                while (parcel.dataPosition() < flagsEnd) {
                    int flagsHeader = parcel.readInt();
                    char flagsField = (char) flagsHeader;
                    // Field 1 is not listed. Fields 2 and 3 are strings, and fields 4 and 5 are
                    // flags.
                    if (flagsField == 2) {
                        flagsFirst = b_2.p(parcel, flagsHeader);
                    } else if (flagsField != 3) {
                        if (flagsField != 4) {
                            if (flagsField != 5) {
                                b_2.c0(parcel, flagsHeader);
                            } else {
                                flagsSecondFlag = b_2.T(parcel, flagsHeader);
                            }
                        } else {
                            flagsFirstFlag = b_2.T(parcel, flagsHeader);
                        }
                    } else {
                        flagsSecond = b_2.p(parcel, flagsHeader);
                    }
                }
                b_2.x(parcel, flagsEnd);
                return new auth.Flags(flagsFirst, flagsSecond, flagsFirstFlag, flagsSecondFlag);
            case 17:
                String configFirst = null;
                String configSecond = null;
                String configThird = null;
                String configFourth = null;
                String configFifth = null;
                String configSixth = null;
                String configSeventh = null;
                String configEighth = null;
                boolean configFirstFlag = false;
                boolean configSecondFlag = false;
                // Field 9 is the only int and stays 0 when absent. It is the ninth constructor
                // argument.
                int i = 0;
                int configEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < configEnd) {
                    int configHeader = parcel.readInt();
                    // The cases '\b', '\t' and '\n' are field numbers 8, 9 and 10. Flags sit at
                    // fields 5 and 7, and strings fill the other numbers up to 11.
                    switch ((char) configHeader) {
                        case 1:
                            configFirst = b_2.p(parcel, configHeader);
                            break;
                        case 2:
                            configSecond = b_2.p(parcel, configHeader);
                            break;
                        case 3:
                            configThird = b_2.p(parcel, configHeader);
                            break;
                        case 4:
                            configFourth = b_2.p(parcel, configHeader);
                            break;
                        case 5:
                            configFirstFlag = b_2.T(parcel, configHeader);
                            break;
                        case 6:
                            configFifth = b_2.p(parcel, configHeader);
                            break;
                        case 7:
                            configSecondFlag = b_2.T(parcel, configHeader);
                            break;
                        case '\b':
                            configSixth = b_2.p(parcel, configHeader);
                            break;
                        case '\t':
                            i = b_2.V(parcel, configHeader);
                            break;
                        case '\n':
                            configSeventh = b_2.p(parcel, configHeader);
                            break;
                        case 11:
                            configEighth = b_2.p(parcel, configHeader);
                            break;
                        default:
                            b_2.c0(parcel, configHeader);
                            break;
                    }
                }
                b_2.x(parcel, configEnd);
                return new auth.Config(configFirst, configSecond, configThird, configFourth, configFirstFlag, configFifth, configSecondFlag, configSixth, i, configSeventh, configEighth);
            case 18:
                // Empty keeps no fields, yet the loop still visits every header up to the end
                // value before returning.
                int emptyEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < emptyEnd) {
                    b_2.c0(parcel, parcel.readInt());
                }
                b_2.x(parcel, emptyEnd);
                return new auth.Empty();
            case 19:
                String accountFirst = null;
                String accountSecond = null;
                String accountThird = null;
                // Field 4 is an o2_2 read with its own CREATOR. The other six fields are strings.
                o2_2 accountInfo = null;
                String accountFourth = null;
                String accountFifth = null;
                String accountSixth = null;
                int accountEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < accountEnd) {
                    int accountHeader = parcel.readInt();
                    switch ((char) accountHeader) {
                        case 1:
                            accountFirst = b_2.p(parcel, accountHeader);
                            break;
                        case 2:
                            accountSecond = b_2.p(parcel, accountHeader);
                            break;
                        case 3:
                            accountThird = b_2.p(parcel, accountHeader);
                            break;
                        case 4:
                            accountInfo = (o2_2) b_2.o(parcel, accountHeader, o2_2.CREATOR);
                            break;
                        case 5:
                            accountFourth = b_2.p(parcel, accountHeader);
                            break;
                        case 6:
                            accountFifth = b_2.p(parcel, accountHeader);
                            break;
                        case 7:
                            accountSixth = b_2.p(parcel, accountHeader);
                            break;
                        default:
                            b_2.c0(parcel, accountHeader);
                            break;
                    }
                }
                b_2.x(parcel, accountEnd);
                return new auth.Account(accountFirst, accountSecond, accountThird, accountInfo, accountFourth, accountFifth, accountSixth);
            case 20:
                String credentialsFirst = null;
                String credentialsSecond = null;
                String credentialsThird = null;
                String credentialsFourth = null;
                boolean credentialsFlag = false;
                int credentialsEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < credentialsEnd) {
                    int credentialsHeader = parcel.readInt();
                    char credentialsField = (char) credentialsHeader;
                    if (credentialsField != 1) {
                        if (credentialsField != 2) {
                            if (credentialsField != 3) {
                                if (credentialsField != 4) {
                                    if (credentialsField != 5) {
                                        b_2.c0(parcel, credentialsHeader);
                                    } else {
                                        credentialsFlag = b_2.T(parcel, credentialsHeader);
                                    }
                                } else {
                                    credentialsFourth = b_2.p(parcel, credentialsHeader);
                                }
                            } else {
                                credentialsThird = b_2.p(parcel, credentialsHeader);
                            }
                        } else {
                            credentialsSecond = b_2.p(parcel, credentialsHeader);
                        }
                    } else {
                        credentialsFirst = b_2.p(parcel, credentialsHeader);
                    }
                }
                b_2.x(parcel, credentialsEnd);
                return new auth.Credentials(credentialsFirst, credentialsSecond, credentialsThird, credentialsFourth, credentialsFlag);
            case 21:
                String aliasText = null;
                int aliasEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < aliasEnd) {
                    int aliasHeader = parcel.readInt();
                    if (((char) aliasHeader) != 1) {
                        b_2.c0(parcel, aliasHeader);
                    } else {
                        aliasText = b_2.p(parcel, aliasHeader);
                    }
                }
                b_2.x(parcel, aliasEnd);
                return new auth.Alias(aliasText);
            case 22:
                Intent intent = null;
                // The result code comes first and the presence int second; this order must match
                // how the parcel was written.
                int resultCode = parcel.readInt();
                // Any nonzero int means an Intent follows. Zero leaves intent null and reads
                // nothing more.
                if (parcel.readInt() != 0) {
                    intent = (Intent) Intent.CREATOR.createFromParcel(parcel);
                }
                return new result.ActivityResult(intent, resultCode);
            case 23:
                // Reads must stay in this order: the IntentSender, then the Intent, then two ints.
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                // getClass throws NullPointerException when the IntentSender read as null, so a
                // missing sender fails here rather than inside Launch.
                readParcelable.getClass();
                // Java evaluates arguments left to right, so the Intent is read before the ints,
                // and the first int read becomes the third argument.
                return new result.Launch((IntentSender) readParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 24:
                // These constructors take their own values from the parcel, so nothing is read
                // here around them.
                return new snapshot.Snapshot(parcel);
            case 25:
                return new snapshot.Delta(parcel);
            case 26:
                return new snapshot.Marker(parcel);
            case 27:
                state.Counter counter = new state.Counter(parcel);
                // This int is read only after the constructor's own reads, since both take values
                // from the same position in sequence.
                counter.value = parcel.readInt();
                return counter;
            case 28:
                PendingIntent pendingIntent = null;
                String connectionText = null;
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                int connectionEnd = b_2.g0(parcel);
                // Stays 0 when field 1 never appears.
                int connectionNumber = 0;
                while (parcel.dataPosition() < connectionEnd) {
                    int connectionHeader = parcel.readInt();
                    char connectionField = (char) connectionHeader;
                    // Field 1 is an int, fields 2 and 3 are binders, field 4 is a PendingIntent
                    // and field 6 is a string. Field 5 is not listed and goes to the default
                    // branch.
                    if (connectionField == 1) {
                        connectionNumber = b_2.V(parcel, connectionHeader);
                    } else if (connectionField == 2) {
                        firstBinder = b_2.U(parcel, connectionHeader);
                    } else if (connectionField == 3) {
                        secondBinder = b_2.U(parcel, connectionHeader);
                    } else if (connectionField == 4) {
                        pendingIntent = (PendingIntent) b_2.o(parcel, connectionHeader, PendingIntent.CREATOR);
                    } else if (connectionField != 6) {
                        b_2.c0(parcel, connectionHeader);
                    } else {
                        connectionText = b_2.p(parcel, connectionHeader);
                    }
                }
                b_2.x(parcel, connectionEnd);
                return new location.Connection(connectionNumber, firstBinder, secondBinder, pendingIntent, connectionText);
            default:
                LocationRequest locationRequest = null;
                ArrayList geofences = null;
                boolean updateFirstFlag = false;
                boolean updateSecondFlag = false;
                boolean updateThirdFlag = false;
                boolean updateFourthFlag = false;
                // When field 14 is absent the value stays Long.MAX_VALUE, not 0.
                long updateValue = Long.MAX_VALUE;
                int updateEnd = b_2.g0(parcel);
                while (parcel.dataPosition() < updateEnd) {
                    int updateHeader = parcel.readInt();
                    char updateField = (char) updateHeader;
                    if (updateField == 1) {
                        locationRequest = (LocationRequest) b_2.o(parcel, updateHeader, LocationRequest.CREATOR);
                    } else if (updateField != 5) {
                        // The cases '\b', '\t', '\f' and '\r' are field numbers 8, 9, 12 and 13.
                        // Field 10 is not listed and goes to the default.
                        switch (updateField) {
                            case '\b':
                                updateFirstFlag = b_2.T(parcel, updateHeader);
                                break;
                            case '\t':
                                updateSecondFlag = b_2.T(parcel, updateHeader);
                                break;
                            case 11:
                                updateThirdFlag = b_2.T(parcel, updateHeader);
                                break;
                            case '\f':
                                updateFourthFlag = b_2.T(parcel, updateHeader);
                                break;
                            case '\r':
                                // field 13 is read but not kept
                                b_2.p(parcel, updateHeader);
                                break;
                            case 14:
                                updateValue = b_2.X(parcel, updateHeader);
                                break;
                            default:
                                b_2.c0(parcel, updateHeader);
                                break;
                        }
                    } else {
                        // Stays null rather than empty when field 5 never appears.
                        geofences = b_2.s(parcel, updateHeader, geo.Geofence.CREATOR);
                    }
                }
                b_2.x(parcel, updateEnd);
                return new location.LocationUpdate(locationRequest, geofences, updateFirstFlag, updateSecondFlag, updateThirdFlag, updateFourthFlag, updateValue);
        }
    }
}
