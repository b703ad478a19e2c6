package unnamed;

import u.aly.ap;
import u.aly.ch;
import u.aly.cn_2;
import u.aly.db;
import u.aly.dg;
import u.aly.dh;
import u.aly.dj;
import u.aly.dq;

public class RequestCountStandardScheme extends dq {
	RequestCountStandardScheme() {
		super();
		return;
	}

	@Override
	public void a(dg protocol, ch struct) {
		writeStruct(protocol, (ap) struct);
	}

	@Override
	public void b(dg protocol, ch struct) throws cn_2 {
		readStruct(protocol, (ap) struct);
	}

	public void readStruct(dg protocol, ap struct)
			throws cn_2 {
		protocol.j();
		while (true) {

			db schemeField = protocol.l();
			// field type 0 marks the end of the struct
			if (schemeField.b == 0) {
				protocol.k();
				// These checks run only at the end marker, so a missing field is reported after
				// every other field has already been read.
				if (!struct.e()) {
					throw new dh(
							"Required field \'successful_requests\' was not found in serialized data! Struct: " + this.toString());
				}

				if (!struct.i()) {
					throw new dh(
							"Required field \'failed_requests\' was not found in serialized data! Struct: " + this.toString());
				}

				struct.m();
				return;
			}

			switch (schemeField.c) {
			case 1: {
				if (schemeField.b == 8) {
					struct.a = protocol.w();
					struct.a(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 2: {
				if (schemeField.b == 8) {
					struct.b = protocol.w();
					struct.b(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 3: {
				if (schemeField.b == 8) {
					struct.c = protocol.w();
					struct.c(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			default: {
				dj.a(protocol, schemeField.b);
				break;
			}
			}

			protocol.m();
		}

	}

	public void writeStruct(dg protocol, ap struct) {
		struct.m();
		protocol.a(ap.n());
		protocol.a(ap.o());
		protocol.a(struct.a);
		protocol.c();
		protocol.a(ap.p());
		protocol.a(struct.b);
		protocol.c();
		if (struct.l()) {
			protocol.a(ap.q());
			protocol.a(struct.c);
			protocol.c();
		}

		protocol.d();
		protocol.b();
	}
}
